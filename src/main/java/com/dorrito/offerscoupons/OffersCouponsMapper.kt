package com.dorrito.offerscoupons

import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import javax.inject.Inject

/**
 * Each list is paired with its tile type. The wish list and the displayWishlist setting are passed
 * through to TileMapper.
 */
class OffersCouponsMapper @Inject constructor(
    private val tileMapper: TileMapper
) {

    /**
     * Offers and coupons in one list, as TileMapper orders the active tiles.
     */
    fun buildUiModelList(model: OffersCouponsModel): ArrayList<TileUiModel> = tileMapper.buildActiveUiModelList(
        listOf(model.offers.offers to TileType.OFFER, model.coupons.coupons to TileType.COUPON),
        model.wishlist,
        model.settings.displayWishlist
    )
}
