package de.dorrito.Mall91.viewmodel

/**
 * All four preloads are done.
 */
val PreLoadState.isComplete: Boolean
    get() = isHeaderFooterLoaded && isContentPagesLoaded && isContentPreLoaded && isBottomTabLoaded

// Both call styles are used; the function gets its own JVM name beside the property's getter.
@JvmName("checkComplete")
fun PreLoadState.isComplete(): Boolean = isComplete
