package com.dorrito.newsevents

import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import javax.inject.Inject

/**
 * Each list is paired with its tile type. The wish list and the displayWishlist setting are passed
 * through to TileMapper.
 */
class NewsEventsMapper @Inject constructor(
    private val tileMapper: TileMapper
) {

    /**
     * News and events in one list, as TileMapper orders the active tiles.
     */
    fun buildNewsEventsUiModelList(model: NewsEventsModel): ArrayList<TileUiModel> = tileMapper.buildActiveUiModelList(
        listOf(model.news.news to TileType.NEWS, model.events.events to TileType.EVENT),
        model.wishlist,
        model.settings.displayWishlist
    )
}
