package com.dorrito.webbaseddetail

/**
 * One-shot actions for DetailFragment, each wrapped in an Event so it is handled once.
 */
sealed class DetailEvent {
    /**
     * Asks the fragment to leave the detail screen.
     */
    object GoBack : DetailEvent()
}
