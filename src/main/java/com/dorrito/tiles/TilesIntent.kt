package com.dorrito.tiles

/**
 * What an error dialog of the tiles screens can ask the view model to do.
 */
sealed class TilesIntent {
    /**
     * Sent when the user picks signing in from an error dialog.
     */
    object OnSignInClicked : TilesIntent()
}
