package com.dorrito.core.error

import com.dorrito.core.R
import javax.inject.Inject

/**
 * Gives the error mapper for adding and deleting wishes: without a valid sign-in the screen's
 * sign-in intent is handed back, so the view can start the sign-in; offline the default dialog
 * is shown, any other failure is a toast.
 */
class WishlistErrorMapperProvider @Inject constructor(
    private val defaultErrorMapper: DefaultErrorMapper,
    private val exceptionConverter: EceExceptionConverter
) {

    fun <T> getErrorMapper(signInIntent: T): ErrorMapper = object : ErrorMapper {
        // The converted error only picks the branch, and the original throwable is what gets
        // passed on or logged.
        override fun map(throwable: Throwable): ViewModelError =
            when (exceptionConverter.convert(throwable)) {
                is InternalException.TokenExpired,
                is InternalException.HardLoginRequired -> ViewModelError.GoToSignIn(signInIntent)
                is InternalException.NoInternet -> defaultErrorMapper.map(throwable)
                else -> {
                    throwable.logWithTimber()
                    ViewModelError.ToastResource(R.string.fail_to_handle_wish)
                }
            }
    }
}
