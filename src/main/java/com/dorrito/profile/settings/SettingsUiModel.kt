package com.dorrito.profile.settings

/**
 * The app settings the screen shows: which sections are displayed.
 */
data class SettingsUiModel(
    val displayWishlist: Boolean,
    val displayProfile: Boolean
)
