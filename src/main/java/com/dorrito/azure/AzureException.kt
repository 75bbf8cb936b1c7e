/*
 * Exception types for MSAL sign-in failures, cancellation and logout, all under the shared
 * EceException base.
 */
package com.dorrito.azure

import com.dorrito.core.EceException

sealed class AzureException(message: String) : EceException(message) {
    class AzureCancelError(message: String) : AzureException(message)
    class AzureLogoutError(message: String) : AzureException(message)
    class AzureMsalError(message: String) : AzureException(message)
}
