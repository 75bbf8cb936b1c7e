/*
 * Gson model of the events response; events stays null when the key is absent.
 */
package com.dorrito.events

import com.dorrito.core.model.BaseNewsEvents
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Events : Serializable {
    @SerializedName("events")
    @Expose
    var events: List<BaseNewsEvents>? = null
}
