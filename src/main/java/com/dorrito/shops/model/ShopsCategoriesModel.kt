/*
 * Groups categories, shops, wishlist and settings into one value that can be passed on together.
 */
package com.dorrito.shops.model

import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wishlist

data class ShopsCategoriesModel(
    val categories: ShopCategories,
    val shops: Shops,
    val wishlist: Wishlist,
    val settings: Settings
)
