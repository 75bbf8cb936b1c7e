package de.dorrito.Mall91.viewmodel

/**
 * Each flag starts false and tracks one preload step separately.
 */
data class PreLoadState(
    val isHeaderFooterApiLoaded: Boolean = false,
    val isContentPagesApiLoaded: Boolean = false,
    val isAppContentPreLoaded: Boolean = false,
    val bottomBarLoaded: Boolean = false
)
