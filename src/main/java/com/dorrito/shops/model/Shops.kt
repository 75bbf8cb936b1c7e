/*
 * Gson model of the shops response: the list under key shops, null when the key is absent.
 */
package com.dorrito.shops.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Shops : Serializable {
    @SerializedName("shops")
    @Expose
    var shops: List<Shop>? = null
}
