// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

/** Outcome of a sign-in or a silent token request. */
public interface IAuthenticationResult {

    /** Sent as "Bearer <accessToken>"; here "stub-" + the account id, which the backend stand-in accepts. */
    String getAccessToken();

    IAccount getAccount();
}
