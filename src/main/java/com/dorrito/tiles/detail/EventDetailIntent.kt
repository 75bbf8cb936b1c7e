package com.dorrito.tiles.detail

/**
 * What an error dialog of the detail screen can ask the view model to do.
 */
sealed class EventDetailIntent {
    /**
     * Sent when the user picks signing in from an error dialog.
     */
    object OnSignInClicked : EventDetailIntent()
}
