package de.dorrito.Mall91.viewmodel

/**
 * All four preloads are done.
 */
val PreLoadState.isComplete: Boolean
    get() = isHeaderFooterLoaded && isContentPagesLoaded && isContentPreLoaded && isBottomTabLoaded

fun PreLoadState.isComplete(): Boolean = isComplete
