package com.dorrito.home

import com.dorrito.homedata.HomeModel
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import javax.inject.Inject

/**
 * Builds the "current" tiles of the home screen: the coupons, events, news and offers that are
 * running now, with their wishes; hearts only when the settings show the wishlist.
 */
class HomeMapper @Inject constructor(private val tileMapper: TileMapper) {

    /**
     * Coupons, events, news and offers are handed over in this order. The coupons and events lists
     * may be null, as their models allow.
     */
    fun buildUiModelList(model: HomeModel): ArrayList<TileUiModel> = tileMapper.buildActiveUiModelList(
        listOf(
            model.coupons.coupons to TileType.COUPON,
            model.events.events to TileType.EVENT,
            model.news.news to TileType.NEWS,
            model.offers.offers to TileType.OFFER
        ),
        model.wishlist,
        model.settings.displayWishlist
    )
}
