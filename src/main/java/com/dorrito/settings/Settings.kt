/*
 * Holds the two display flags, both false when not given.
 */
package com.dorrito.settings

data class Settings(
    val displayWishlist: Boolean = false,
    val displayProfile: Boolean = false,
)
