/*
 * Gson model of the content shown when the wishlist is empty: a description and a list of actions,
 * each pairing a button text with a navigation target. Every field is nullable, so absent JSON
 * keys stay null.
 */
package com.dorrito.wishlist.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WishlistContent : Serializable {
    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("actions")
    @Expose
    var actions: List<Action>? = null

    /**
     * navigation is a screen action such as "offers_screen" or a URL.
     */
    class Action : Serializable {
        @SerializedName("text")
        @Expose
        var text: String? = null

        @SerializedName("navigation")
        @Expose
        var navigation: String? = null
    }
}
