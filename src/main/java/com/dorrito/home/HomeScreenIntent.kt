package com.dorrito.home

/**
 * Intents an error hands back to the home screen.
 */
sealed class HomeScreenIntent {
    /**
     * An object, since the sign-in click carries no data.
     */
    object OnSignInClicked : HomeScreenIntent()
}
