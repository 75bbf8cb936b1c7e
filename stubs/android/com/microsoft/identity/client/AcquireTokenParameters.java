// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

import android.app.Activity;
import android.util.Pair;

import java.util.List;

/** What an interactive sign-in asks for. */
public final class AcquireTokenParameters {

    final Activity activity;
    final String authority;
    final List<String> scopes;
    final List<Pair<String, String>> extraQueryStringParameters;
    final AuthenticationCallback callback;

    private AcquireTokenParameters(Builder builder) {
        activity = builder.activity;
        authority = builder.authority;
        scopes = builder.scopes;
        extraQueryStringParameters = builder.extraQueryStringParameters;
        callback = builder.callback;
    }

    public static final class Builder {
        private Activity activity;
        private String authority;
        private List<String> scopes;
        private List<Pair<String, String>> extraQueryStringParameters;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withAuthorizationQueryStringParameters(List<Pair<String, String>> parameters) {
            this.extraQueryStringParameters = parameters;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
