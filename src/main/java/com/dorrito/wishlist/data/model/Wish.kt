package com.dorrito.wishlist.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One wishlist entry: itemId is the wish itself, detailId the uid of the wished shop or tile.
 */
class Wish : Serializable {
    /**
     * Every field stays null when the JSON lacks it, so each read must handle null.
     */
    @SerializedName("itemId")
    @Expose
    var itemId: Int? = null

    @SerializedName("detailId")
    @Expose
    var detailId: Int? = null

    /**
     * Also null when the JSON value names no WishType constant, since Gson maps an unknown enum
     * name to null.
     */
    @SerializedName("itemType")
    @Expose
    var itemType: WishType? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("subtitle")
    @Expose
    var subtitle: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    /**
     * Epoch seconds; 0 or null means no date.
     */
    @SerializedName("startDate")
    @Expose
    var startDate: Long? = null

    @SerializedName("endDate")
    @Expose
    var endDate: Long? = null
}
