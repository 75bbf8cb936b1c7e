/*
 * Gson model of the wishlist response, pairing the list of wishes with the content for the empty
 * screen; either may be null.
 */
package com.dorrito.wishlist.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Wishlist : Serializable {
    @SerializedName("wishlist")
    @Expose
    var wishlist: List<Wish>? = null

    /**
     * What the empty wishlist screen shows.
     */
    @SerializedName("content")
    @Expose
    var content: WishlistContent? = null
}
