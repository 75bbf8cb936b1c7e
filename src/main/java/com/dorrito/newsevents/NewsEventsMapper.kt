package com.dorrito.newsevents

import com.dorrito.tiles.TileMapper
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import javax.inject.Inject

class NewsEventsMapper @Inject constructor(
    private val tileMapper: TileMapper
) {

    /**
     * News and events in one list: only the active ones, top tiles first (by their top value),
     * then the latest start first. Hearts show when the settings display the wishlist.
     */
    fun buildNewsEventsUiModelList(model: NewsEventsModel): ArrayList<TileUiModel> {
        val showWish = model.settings.displayWishlist
        val news = model.news.news.orEmpty().map {
            tileMapper.buildUiModelWithWishlist(it, TileType.NEWS, model.wishlist, showWish)
        }
        val events = model.events.events.orEmpty().map {
            tileMapper.buildUiModelWithWishlist(it, TileType.EVENT, model.wishlist, showWish)
        }
        return ArrayList((news + events)
            .filter { tileMapper.isStillActive(it) }
            .sortedWith(compareBy<TileUiModel> { it.priority }.thenByDescending { it.startTime }))
    }
}
