package com.dorrito.azure

import com.microsoft.identity.client.IAuthenticationResult
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Holds no state of its own; each execute asks AzureWrapper for a new sign-in observable.
 */
class LoginUseCase @Inject constructor(
    private val azureWrapper: AzureWrapper
) {
    /**
     * Interactive sign-in. Emits the result once the token and user id are stored; it never
     * completes, and a cancel arrives as AzureException.AzureCancelError.
     */
    fun execute(): Observable<IAuthenticationResult> = azureWrapper.acquireTokenInteractivelyObs()
}
