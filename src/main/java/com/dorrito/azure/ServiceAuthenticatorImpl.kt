/*
 * Implements the OkHttp authenticator hook with the injected header key and AzureWrapper;
 * authenticate returns null, so OkHttp returns the failed response to the caller unchanged.
 */
package com.dorrito.azure

import com.veldazo.android.serviceprovider.annotations.AuthorizationHeaderKey
import com.veldazo.android.serviceprovider.retrofit.ServiceAuthenticator

import javax.inject.Inject

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import timber.log.Timber

class ServiceAuthenticatorImpl @Inject constructor(
    @AuthorizationHeaderKey
    private val authorizationHeaderKey: String,
    private val azureWrapper: AzureWrapper
) : ServiceAuthenticator {

    companion object {
        private const val MAX_RETRIES = 1
    }

    // No new token is obtained here, so the request is always given up.
    override fun authenticate(route: Route?, response: Response): Request? {
        Timber.d("Request authentication...")
        response.request.header(authorizationHeaderKey)
        Timber.d("Received new null token. Gave up.")
        return null
    }

    /**
     * True only when an old token existed, the new token differs from it, and the response chain
     * is at most MAX_RETRIES long.
     */
    private fun shouldRetry(
        oldToken: String?,
        newToken: String?,
        response: Response
    ) = oldToken != null && newToken != oldToken && responseCount(response) <= MAX_RETRIES

    /**
     * Counts this response plus its priorResponse chain: no prior gives 1, and one prior gives 2.
     */
    private fun responseCount(response: Response): Int = response.priorResponse?.let {
        responseCount(it) + 1
    } ?: 1
}
