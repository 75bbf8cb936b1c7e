package com.dorrito.shops.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShopCategories : Serializable {
    /**
     * Null, not empty, when the JSON has no categories key.
     */
    @SerializedName("categories")
    @Expose
    var categories: List<Category>? = null

    /**
     * A category holds the shops carrying one of its tags; types says whether it lists shops,
     * gastronomy or both.
     */
    class Category : Serializable {
        @SerializedName("uid")
        @Expose
        var uid: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("types")
        @Expose
        var types: List<String>? = null

        /**
         * Reuses Shop.Tag, so a category's tag uids have the same string form as a shop's.
         */
        @SerializedName("tags")
        @Expose
        var tags: List<Shop.Tag>? = null
    }
}
