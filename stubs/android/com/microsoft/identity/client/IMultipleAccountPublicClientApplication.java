// Stand-in for MSAL (com.microsoft.identity.client:msal), whose sign-in service is not rebuilt here.
// Only the members the app calls.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/** A client that keeps every account signed in on the device. */
public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {

    void getAccounts(IPublicClientApplication.LoadAccountsCallback callback);

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface RemoveAccountCallback {
        void onRemoved();

        void onError(MsalException exception);
    }
}
