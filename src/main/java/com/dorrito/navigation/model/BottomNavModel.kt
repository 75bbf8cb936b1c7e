/*
 * Pairs the navigation data with the wishlist, whose size becomes the wishlist tab's badge.
 */
package com.dorrito.navigation.model

import com.dorrito.wishlist.data.model.Wishlist

data class BottomNavModel(
    val navigationItems: NavigationItems,
    val wishlist: Wishlist
)
