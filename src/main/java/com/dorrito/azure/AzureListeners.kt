package com.dorrito.azure

import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException

/**
 * Told how an interactive sign-in started by AzureWrapper ended (also the fallback of a silent
 * one).
 */
interface AzureListeners {
    fun onSuccessAuthenticate(result: IAuthenticationResult)
    fun onErrorAuthenticate(e: MsalException)
    /**
     * A cancel carries no exception, unlike onErrorAuthenticate.
     */
    fun onCancelAuthenticate()
}
