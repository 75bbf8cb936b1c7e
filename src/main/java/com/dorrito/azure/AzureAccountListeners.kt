package com.dorrito.azure

import com.microsoft.identity.client.exception.MsalException

/**
 * Told when the signed-in accounts cannot be loaded after a sign-in.
 */
interface AzureAccountListeners {
    /**
     * Gets the MSAL exception raised while the accounts were being loaded.
     */
    fun onErrorLoadingAccount(e: MsalException)
}
