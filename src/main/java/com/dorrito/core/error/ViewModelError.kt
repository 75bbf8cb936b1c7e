package com.dorrito.core.error

import androidx.annotation.StringRes

/**
 * An error prepared by a view model for the view; EceErrorDisplayer decides how each kind is shown.
 */
sealed class ViewModelError {

    /**
     * Only logged, nothing is shown.
     */
    data class Silent(val throwable: Throwable) : ViewModelError()

    /**
     * Toast carries ready text. ToastResource carries a string id that is resolved only where it
     * is shown.
     */
    data class Toast(val message: String) : ViewModelError()

    data class ToastResource(@StringRes val messageRes: Int) : ViewModelError()

    /**
     * A plain dialog whose OK button only closes it, unlike OkEventDialog.
     */
    data class OkDialog(val title: String, val message: String) : ViewModelError()

    /**
     * A dialog whose OK button hands [event] to the view's event handler.
     */
    data class OkEventDialog<T>(val title: String, val message: String, val event: T) : ViewModelError()

    /**
     * The user has to sign in first; [intent] is handed to the view's intent handler, which
     * starts the sign-in.
     */
    data class GoToSignIn<T>(val intent: T) : ViewModelError()

    /**
     * Not displayable: the view model must turn it into an error state of its own.
     */
    object StateChange : ViewModelError()
}
