// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/** Told on the main thread how a token request ended. */
public interface AuthenticationCallback {

    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
