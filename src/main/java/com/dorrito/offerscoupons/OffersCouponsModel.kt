/*
 * Inputs that OffersCouponsMapper merges into one tile list: offers, coupons, the wishlist, and
 * the displayWishlist setting.
 */
package com.dorrito.offerscoupons

import com.dorrito.coupons.Coupons
import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wishlist

data class OffersCouponsModel(
    val offers: Offers,
    val coupons: Coupons,
    val wishlist: Wishlist,
    val settings: Settings
)
