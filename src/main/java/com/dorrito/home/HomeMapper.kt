package com.dorrito.home

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.homedata.HomeModel
import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import com.dorrito.wishlist.data.model.Wishlist
import javax.inject.Inject

/**
 * Builds the "current" tiles of the home screen: the coupons, events, news and offers that are
 * running now, with their wishes; hearts only when the settings show the wishlist.
 */
class HomeMapper @Inject constructor(private val tileMapper: TileMapper) {

    fun buildUiModelList(model: HomeModel): ArrayList<TileUiModel> {
        val showWish = model.settings.displayWishlist
        val tiles = buildTiles(model.coupons.coupons, TileType.COUPON, model.wishlist, showWish) +
                buildTiles(model.events.events, TileType.EVENT, model.wishlist, showWish) +
                buildTiles(model.news.news, TileType.NEWS, model.wishlist, showWish) +
                buildTiles(model.offers.offers, TileType.OFFER, model.wishlist, showWish)
        // Top tiles (lowest priority value) first, then the latest start first.
        return tiles.filter { tileMapper.isStillActive(it) }
            .sortedWith(compareBy<TileUiModel> { it.priority }.thenByDescending { it.startTime })
            .toCollection(ArrayList())
    }

    private fun buildTiles(
        items: List<BaseNewsEvents>?,
        type: TileType,
        wishlist: Wishlist,
        showWish: Boolean
    ) = items.orEmpty().map { tileMapper.buildUiModelWithWishlist(it, type, wishlist, showWish) }
}
