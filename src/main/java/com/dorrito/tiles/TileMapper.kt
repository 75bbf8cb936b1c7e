/*
 * Turns news, event, offer, coupon and teaser items into TileUiModel tiles. Every public builder
 * goes through the private buildUiModel, and the wish-aware variants then set wishId from matching
 * wishes. isStillActive uses start and end times in epoch seconds to filter tiles, and the list
 * builders sort by priority.
 */
package com.dorrito.tiles

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.core.util.AuthorizationBuilder
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.WishType
import com.dorrito.wishlist.data.model.Wishlist
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class TileMapper @Inject constructor(
    private val authorizationBuilder: AuthorizationBuilder
) {
    /**
     * News expiry: the day ACTIVE_DAYS after the start ends at 23:59:59 local time.
     */
    companion object {
        private const val ACTIVE_DAYS = 14
        private const val ACTIVE_HOURS = 23
        private const val ACTIVE_MINUTES = 59
        private const val ACTIVE_SECONDS = 59
        private const val EMPTY_LONG = 0L
        private const val EMPTY_STRING = ""
    }

    fun buildUiModelList(
        list: List<BaseNewsEvents>?,
        type: TileType,
        wishlist: Wishlist?
    ): ArrayList<TileUiModel> {
        val uiModelList = ArrayList<TileUiModel>()
        list?.forEach {
            uiModelList.add(buildUiModelWithWishlist(it, type, wishlist))
        }
        // Sorts by ascending priority, so items without a teaser top value (99) come last; for
        // example, priorities 1, 99, 3 end up as 1, 3, 99.
        uiModelList.sortWith { tile1, tile2 ->
            tile1.priority - tile2.priority
        }
        return uiModelList
    }

    /**
     * Tiles of several kinds in one list: only the active ones, top tiles first (by their top
     * value), then the latest start first. Hearts show when [showWish] is set.
     */
    fun buildActiveUiModelList(
        lists: List<Pair<List<BaseNewsEvents>?, TileType>>,
        wishlist: Wishlist?,
        showWish: Boolean
    ): ArrayList<TileUiModel> = lists
        .flatMap { (items, type) -> items.orEmpty().map { buildUiModelWithWishlist(it, type, wishlist, showWish) } }
        .filter { isStillActive(it) }
        .sortedWith(compareBy<TileUiModel> { it.priority }.thenByDescending { it.startTime })
        .toCollection(ArrayList())

    fun buildUiModel(
        item: BaseNewsEvents,
        tileType: TileType,
        showWish: Boolean
    ) = buildUiModel(item, tileType.lowercase(), showWish)

    fun buildUiModelWithWishlist(
        item: BaseNewsEvents,
        type: TileType,
        wishlist: Wishlist?,
        showWish: Boolean = false
    ): TileUiModel {
        val model = buildUiModel(item, type, showWish)
        // Every wish is checked, so the last wish matching the uid wins; a null wishlist leaves
        // wishId unset.
        wishlist?.wishlist?.forEach { wish ->
            if (wish.detailId == item.uid) model.wishId = wish.itemId
        }
        return model
    }

    fun buildUiModelWithWish(
        item: BaseNewsEvents,
        type: String,
        wish: Wish,
        showWish: Boolean
    ): TileUiModel {
        val model = buildUiModel(item, type, showWish)
        if (wish.detailId == item.uid) model.wishId = wish.itemId
        return model
    }

    fun buildUiModelWithWish(
        item: BaseNewsEvents,
        type: WishType,
        wish: Wish,
        showWish: Boolean
    ): TileUiModel {
        val model = buildUiModel(item, getTileType(type), showWish)
        if (wish.detailId == item.uid) model.wishId = wish.itemId
        return model
    }

    private fun getTileType(type: WishType): TileType {
        // Any WishType other than EVENT, OFFER or COUPON is treated as news.
        return when (type) {
            WishType.EVENT -> { TileType.EVENT }
            WishType.OFFER -> { TileType.OFFER }
            WishType.COUPON -> { TileType.COUPON }
            else -> { TileType.NEWS }
        }
    }

    /**
     * The status field holds the lowercase type name and missing times become 0. Teaser tiles show
     * their uppercased teaser abstract as sender instead of the item's sender.
     */
    private fun buildUiModel(
        item: BaseNewsEvents,
        type: String,
        showWish: Boolean
    ) = TileUiModel(
        uid = item.uid,
        title = item.teaser?.title ?: EMPTY_STRING,
        tileImage = item.teaser?.image,
        glideImg = authorizationBuilder.getGlideUrl(item.teaser?.image),
        image = item.detail?.image,
        subTitle = item.detail?.abstract,
        description = item.detail?.content,
        date = item.date,
        status = type,
        priority = item.teaser?.top ?: 99,
        startTime = item.starttime?.toLong() ?: EMPTY_LONG,
        endTime = item.endtime?.toLong() ?: EMPTY_LONG,
        sender = if (type.equals(TileType.TEASER.lowercase(), true)) item.teaser?.abstract?.uppercase(Locale.getDefault()) else item.sender?.uppercase(Locale.getDefault()),
        link = item.detail?.link,
        iCalUri = item.ical,
        showWish = showWish,
        isTopTeaser = isTop(item)
    )

    /**
     * A tile is a top teaser only when its teaser top value is positive.
     */
    private fun isTop(item: BaseNewsEvents) = (item.teaser?.top ?: 0) > 0

    // News stay active until the end of the day ACTIVE_DAYS after their start; other tiles until their end time.
    fun isStillActive(uiModel: TileUiModel): Boolean {
        if (uiModel.isTeasers) return true

        // Gives the time in seconds, the unit of startTime and endTime.
        val currentTime = Date().time / 1000
        // True only for tiles whose start time has already been reached; a start time of 0 counts
        // as unset and makes the tile inactive.
        val hasStarted = uiModel.startTime != EMPTY_LONG && uiModel.startTime <= currentTime

        if (hasStarted) {
            // For example, a start on the 3rd at 10:00 makes the tile active until the 17th at
            // 23:59:59.
            val calendar = Calendar.getInstance()
            calendar.time = Date(uiModel.startTime * 1000)
            calendar.add(Calendar.DAY_OF_MONTH, ACTIVE_DAYS)
            calendar.set(Calendar.HOUR_OF_DAY, ACTIVE_HOURS)
            calendar.set(Calendar.MINUTE, ACTIVE_MINUTES)
            calendar.set(Calendar.SECOND, ACTIVE_SECONDS)
            val activeDate = calendar.time
            // Other types expire only when a positive endTime has passed, so an endTime of 0 keeps
            // them active.
            val isExpired = if (uiModel.status.equals(TileType.NEWS.lowercase(), true)) {
                currentTime > activeDate.time / 1000
            } else {
                uiModel.endTime > EMPTY_LONG && uiModel.endTime < currentTime
            }
            return !isExpired
        }
        // Tiles with no start time or a future start are not shown yet.
        return false
    }

    /**
     * The wish must match both the status (case-insensitive itemType) and the uid. Each match
     * copies the original tile, so the last match wins and no match gives a plain copy.
     */
    fun applyWishToTile(tile: TileUiModel, wishlist: Wishlist): TileUiModel {
        var model = tile.copy()
        wishlist.wishlist?.forEach { wish ->
            if (tile.status.equals(wish.itemType?.lowercase(), true) && tile.uid == wish.detailId) {
                model = tile.copy(wishId = wish.itemId)
            }
        }
        return model
    }
}
