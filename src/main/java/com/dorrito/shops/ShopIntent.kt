package com.dorrito.shops

/**
 * Intents the shops screens get back from the error displayer, e.g. sign in after a wish failed
 * for a signed-out user.
 */
sealed class ShopIntent {
    /**
     * An object, so every sign-in click is the same single instance.
     */
    object OnSignInClicked : ShopIntent()
}
