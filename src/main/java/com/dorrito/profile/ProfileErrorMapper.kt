package com.dorrito.profile

import com.dorrito.azure.AzureException
import com.dorrito.core.error.DefaultErrorMapper
import com.dorrito.core.error.ErrorMapper
import com.dorrito.core.error.InternalException
import com.dorrito.core.error.ViewModelError
import com.dorrito.core.error.logWithTimber
import com.microsoft.identity.client.exception.MsalClientException
import javax.inject.Inject

/**
 * Every branch returns a displayable error; anything not matched here goes to the shared default
 * mapper, which also supplies the no-internet dialog texts.
 */
class ProfileErrorMapper @Inject constructor(
    private val defaultErrorMapper: DefaultErrorMapper
) : ErrorMapper {
    /**
     * Profile specific mapping so the
     * error is displayed and logged
     *
     * @param throwable : error
     * @return a viewModelError object ready to be displayed
     */
    override fun map(throwable: Throwable): ViewModelError {
        // Order matters: the first matching type wins, so a throwable that is both an
        // AzureException and an MsalClientException takes the Azure branch.
        return when (throwable) {
            is InternalException.ServerError -> {
                val viewModelError =
                    ViewModelError.ToastResource(com.dorrito.core.R.string.user_fail_to_authenticate)
                // The error is logged after the toast is built but before returning, so each
                // handled branch logs exactly once.
                throwable.logWithTimber()
                viewModelError
            }
            is AzureException -> {
                mapInternalAzureError(throwable)
            }
            is MsalClientException -> {
                mapAzureError(throwable)
            }
            else -> {
                // Unmatched errors are not logged here; any logging is left to the default mapper.
                defaultErrorMapper.map(throwable)
            }
        }
    }

    /**
     * handle general error coming from azure authentication service
     *
     * @CallerSide : map function
     * @param throwable: error
     * @return a viewModelError object ready to be displayed
     */
    private fun mapInternalAzureError(throwable: AzureException): ViewModelError.ToastResource {
        val viewModelError =
            ViewModelError.ToastResource(com.dorrito.core.R.string.user_fail_to_authenticate)
        throwable.logWithTimber()
        return viewModelError
    }

    /**
     * handle error coming from azure authentication service, for instance network error
     *
     * @CallerSide : map function
     * @param throwable: error
     * @return a viewModelError object ready to be displayed
     */
    private fun mapAzureError(throwable: MsalClientException): ViewModelError {
        // Only this exact MSAL error code is treated as offline and gets a dialog; every other
        // client error falls back to the generic authentication toast.
        return if (throwable.errorCode == "device_network_not_available") {
            val viewModelError =
                ViewModelError.OkDialog(
                    defaultErrorMapper.noInternetTitle,
                    defaultErrorMapper.noInternetMessage
                )
            throwable.logWithTimber()
            viewModelError
        } else {
            val viewModelError =
                ViewModelError.ToastResource(com.dorrito.core.R.string.user_fail_to_authenticate)
            throwable.logWithTimber()
            viewModelError
        }
    }
}
