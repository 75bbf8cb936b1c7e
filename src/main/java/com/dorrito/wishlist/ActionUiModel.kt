package com.dorrito.wishlist

/**
 * A button of the empty wishlist; navigation is "offers_screen" or a URL.
 */
data class ActionUiModel(
    val text: String,
    val navigation: String
)
