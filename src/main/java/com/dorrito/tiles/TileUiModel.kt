package com.dorrito.tiles

import com.bumptech.glide.load.model.GlideUrl
import java.io.Serializable

/**
 * One news, event, offer, coupon or teaser tile as the lists and the detail screen show it.
 * Serializable, as a notification hands it to the main activity as an intent extra.
 */
data class TileUiModel(
    val uid: Int?,
    val title: String,
    val tileImage: String?,
    // Glide model of tileImage with the authorization header; not serialized.
    @Transient val glideImg: GlideUrl?,
    val image: String?,
    val subTitle: String?,
    // HTML.
    val description: String?,
    val date: String?,
    // The lowercase TileType name.
    val status: String,
    val priority: Int,
    // Epoch seconds, 0 when unset.
    val startTime: Long,
    val endTime: Long,
    val sender: String?,
    val link: String?,
    val iCalUri: String?,
    val showWish: Boolean?,
    val isTopTeaser: Boolean?,
    // The wish this tile is on the wishlist as, null when it is not.
    var wishId: Int? = null
) : Serializable {
    /**
     * Matching ignores case, so "NEWS" and "news" both count. A status that matches none of the
     * five names leaves every flag false.
     */
    val isNews get() = status.equals(TileType.NEWS.lowercase(), true)
    val isEvents get() = status.equals(TileType.EVENT.lowercase(), true)
    val isOffers get() = status.equals(TileType.OFFER.lowercase(), true)
    val isCoupons get() = status.equals(TileType.COUPON.lowercase(), true)
    val isTeasers get() = status.equals(TileType.TEASER.lowercase(), true)
}
