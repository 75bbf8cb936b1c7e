package com.dorrito.core.error.view

/**
 * Receives the event of an error dialog once the user confirms it.
 */
fun interface ViewEventHandler<T> {
    /**
     * As a fun interface, a Kotlin lambda can be passed for it.
     */
    fun handle(event: T)
}
