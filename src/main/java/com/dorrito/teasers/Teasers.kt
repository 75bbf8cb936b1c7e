/*
 * Gson model of the teasers response: the items under key contentTeasers, null when the key is
 * missing.
 */
package com.dorrito.teasers

import com.dorrito.core.model.BaseNewsEvents
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Teasers : Serializable {
    @SerializedName("contentTeasers")
    @Expose
    var contentTeasers: List<BaseNewsEvents>? = null
}
