/*
 * Maps an error for display. It logs the throwable, converts it through EceExceptionConverter and
 * picks an OK dialog with resource texts by the converted type, or a sign-in toast when sign-in is
 * needed.
 */
package com.dorrito.core.error

import android.app.Application
import com.dorrito.core.R
import javax.inject.Inject

/**
 * Maps any error to a dialog with a title and message matching its kind; errors not converted
 * yet go through [EceExceptionConverter] first.
 */
class DefaultErrorMapper @Inject constructor(
    private val application: Application,
    private val exceptionConverter: EceExceptionConverter
) : ErrorMapper {

    /**
     * Read from resources on every access; NoInternetErrorHandler builds its offline dialog from
     * this pair.
     */
    val noInternetTitle: String
        get() = application.getString(R.string.error_offline_title)

    val noInternetMessage: String
        get() = application.getString(R.string.error_offline_message)

    override fun map(throwable: Throwable): ViewModelError {
        // Logged before mapping, so errors that end as a toast are logged too.
        throwable.logWithTimber()
        // Only the converted type decides. An HttpException with code 503 becomes ServerError and
        // gets the server dialog; a 404 becomes ClientError and falls to the general dialog.
        return when (exceptionConverter.convert(throwable)) {
            is InternalException.NoInternet -> ViewModelError.OkDialog(noInternetTitle, noInternetMessage)
            is InternalException.BadRequest -> dialog(R.string.error_bad_request_title, R.string.error_bad_request_message)
            is InternalException.ServerError -> dialog(R.string.error_server_title, R.string.error_server_message)
            is InternalException.TokenExpired,
            is InternalException.HardLoginRequired -> ViewModelError.ToastResource(R.string.please_sign_in)
            else -> dialog(R.string.error_general_title, R.string.error_general_message)
        }
    }

    private fun dialog(title: Int, message: Int) =
        ViewModelError.OkDialog(application.getString(title), application.getString(message))
}
