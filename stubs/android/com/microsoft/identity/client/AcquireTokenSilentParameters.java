// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls; the authority, scopes and query parameters are not used by it.
package com.microsoft.identity.client;

import java.util.List;

/** What a silent token request asks for; without an account the first signed-in one is used. */
public final class AcquireTokenSilentParameters {

    final IAccount account;
    final AuthenticationCallback callback;

    private AcquireTokenSilentParameters(Builder builder) {
        account = builder.account;
        callback = builder.callback;
    }

    public static final class Builder {
        private IAccount account;
        private AuthenticationCallback callback;

        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        public Builder fromAuthority(String authority) {
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
