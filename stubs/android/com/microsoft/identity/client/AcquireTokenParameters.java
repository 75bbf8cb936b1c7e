// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls; the authority, scopes and query parameters are not used by it.
package com.microsoft.identity.client;

import android.app.Activity;
import android.util.Pair;

import java.util.List;

/** What an interactive sign-in asks for. */
public final class AcquireTokenParameters {

    final AuthenticationCallback callback;

    private AcquireTokenParameters(Builder builder) {
        callback = builder.callback;
    }

    public static final class Builder {
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            return this;
        }

        public Builder fromAuthority(String authority) {
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            return this;
        }

        public Builder withAuthorizationQueryStringParameters(List<Pair<String, String>> parameters) {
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
