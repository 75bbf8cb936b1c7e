/*
 * Groups the shops, the wishlist and the settings into one value.
 */
package com.dorrito.shops.model

import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wishlist

data class ShopsModel(
    val shops: Shops,
    val wishlist: Wishlist,
    val settings: Settings
)
