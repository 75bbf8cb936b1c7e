package com.dorrito.core.error.view

/**
 * Hands an intent of an error (e.g. the sign-in intent) back to the view's own intent handling.
 */
fun interface IntentHandler<T> {
    /**
     * As a fun interface, a Kotlin lambda can be passed for it.
     */
    fun handle(intent: T)
}
