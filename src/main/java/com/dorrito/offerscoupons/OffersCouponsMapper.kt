package com.dorrito.offerscoupons

import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import javax.inject.Inject

class OffersCouponsMapper @Inject constructor(
    private val tileMapper: TileMapper
) {

    /**
     * Offers and coupons in one list: only the active ones, top tiles first (by their top value),
     * then the latest start first. Hearts show when the settings display the wishlist.
     */
    fun buildUiModelList(model: OffersCouponsModel): ArrayList<TileUiModel> {
        val showWish = model.settings.displayWishlist
        val offers = model.offers.offers.orEmpty().map {
            tileMapper.buildUiModelWithWishlist(it, TileType.OFFER, model.wishlist, showWish)
        }
        val coupons = model.coupons.coupons.orEmpty().map {
            tileMapper.buildUiModelWithWishlist(it, TileType.COUPON, model.wishlist, showWish)
        }
        return ArrayList((offers + coupons)
            .filter { tileMapper.isStillActive(it) }
            .sortedWith(compareBy<TileUiModel> { it.priority }.thenByDescending { it.startTime }))
    }
}
