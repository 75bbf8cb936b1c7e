package com.dorrito.homedata

import com.dorrito.coupons.Coupons
import com.dorrito.events.Events
import com.dorrito.news.News
import com.dorrito.offerscoupons.Offers
import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wishlist

/**
 * Everything the home screen's tiles are built from.
 */
data class HomeModel(
    val coupons: Coupons,
    val events: Events,
    val news: News,
    val offers: Offers,
    val wishlist: Wishlist,
    val settings: Settings
)
