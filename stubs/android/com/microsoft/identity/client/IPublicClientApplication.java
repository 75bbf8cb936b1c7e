// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

/** Token requests; every callback is called on the main thread. */
public interface IPublicClientApplication {

    /** Interactive sign-in; the result goes to the parameters' callback. */
    void acquireToken(AcquireTokenParameters acquireTokenParameters);

    /** Token of a signed-in account without UI; MsalUiRequiredException when there is none. */
    void acquireTokenSilentAsync(AcquireTokenSilentParameters acquireTokenSilentParameters);

    /** Blocking form of acquireTokenSilentAsync. */
    IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters acquireTokenSilentParameters)
            throws MsalException, InterruptedException;

    interface LoadAccountsCallback {
        void onTaskCompleted(List<IAccount> result);

        void onError(MsalException exception);
    }

    interface IMultipleAccountApplicationCreatedListener {
        void onCreated(IMultipleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
