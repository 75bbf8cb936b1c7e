/*
 * Shortcuts for toast errors from string resources, and for logging throwables through Timber at
 * error level.
 */
package com.dorrito.core.error

import androidx.annotation.StringRes
import timber.log.Timber

/**
 * A toast with the given message, e.g. R.string.fail_to_load_wishlist.toToastErrorModel().
 */
@JvmName("intToToastErrorModel")
fun @receiver:StringRes Int.toToastErrorModel(): ViewModelError = ViewModelError.ToastResource(this)

/**
 * Same result as the Int extension, for call sites without a receiver.
 */
fun toToastErrorModel(@StringRes messageRes: Int): ViewModelError = ViewModelError.ToastResource(messageRes)

fun Throwable.logWithTimber() {
    Timber.e(this)
}
