package com.dorrito.core.model

/**
 * Posted on the state bus whenever the number of wishes changes.
 */
data class WishlistCounterCallback(val badgeNumber: Int)
