package com.dorrito.profile

/**
 * One-shot navigation outcomes, wrapped in Event by the view model so each is acted on once.
 */
sealed class ProfileEvent {
    /**
     * user can see his profile
     */
    object GoToMyProfileView : ProfileEvent()

    /**
     * user is not signed in, he is redirected to home view
     */
    object GoToHomeView : ProfileEvent()
}
