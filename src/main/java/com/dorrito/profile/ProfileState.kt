package com.dorrito.profile

import com.dorrito.core.error.ViewModelError

/**
 * Each state drives the progress indicator; SignInError also carries the mapped error to display.
 */
sealed class ProfileState {
    /**
     * Screen load
     */
    object ScreenLoad : ProfileState()

    /**
     * General error
     */
    object Error : ProfileState()

    /**
     * Loading state
     */
    object Loading : ProfileState()

    /**
     * Sign in error
     */
    data class SignInError(val viewModelError: ViewModelError) : ProfileState()
}
