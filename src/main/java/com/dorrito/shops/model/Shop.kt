package com.dorrito.shops.model

import com.dorrito.headerfooter.model.Openings
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A shop or gastronomy place of the centre. Strings are nullable because any key may be missing;
 * the type defaults to a shop.
 */
class Shop : Serializable {
    @SerializedName("uid")
    @Expose
    var uid: Int? = null

    @SerializedName("type")
    @Expose
    var type: ShopType = ShopType.SHOP

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("website")
    @Expose
    var website: String? = null

    /**
     * HTML text.
     */
    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @SerializedName("thumbnail")
    @Expose
    var thumbnail: String? = null

    @SerializedName("detailLink")
    @Expose
    var detailLink: String? = null

    @SerializedName("centerPlanLink")
    @Expose
    var centerPlanLink: String? = null

    /**
     * Null, not empty, when the key is missing. Position and Tag are Serializable too, because
     * serializing a Shop writes these lists.
     */
    @SerializedName("positions")
    @Expose
    var positions: List<Position>? = null

    @SerializedName("openings")
    @Expose
    var openings: Openings? = null

    @SerializedName("tags")
    @Expose
    var tags: List<Tag>? = null

    /**
     * Where the shop is in the centre, e.g. "Erdgeschoss" / "EG".
     */
    class Position : Serializable {
        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("shortName")
        @Expose
        var shortName: String? = null
    }

    /**
     * The uid is a numeric string; categories list the tags of their shops.
     */
    class Tag : Serializable {
        /**
         * A String here, while the UI models keep tags as Int.
         */
        @SerializedName("uid")
        @Expose
        var uid: String? = null
    }
}
