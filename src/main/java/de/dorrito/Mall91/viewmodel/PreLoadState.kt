/*
 * Holds one flag per preload step, and each flag starts false.
 */
package de.dorrito.Mall91.viewmodel

data class PreLoadState(
    val isHeaderFooterLoaded: Boolean = false,
    val isContentPagesLoaded: Boolean = false,
    val isContentPreLoaded: Boolean = false,
    val isBottomTabLoaded: Boolean = false
)
