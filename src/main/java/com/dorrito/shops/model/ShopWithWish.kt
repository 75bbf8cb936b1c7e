/*
 * Bundles one shop with its wish and the app settings.
 */
package com.dorrito.shops.model

import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wish

data class ShopWithWish(
    val shop: Shop,
    val wish: Wish,
    val settings: Settings
)
