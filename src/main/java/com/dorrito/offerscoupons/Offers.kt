/*
 * Gson model of the offers response. offers stays null when the JSON lacks that key.
 */
package com.dorrito.offerscoupons

import com.dorrito.core.model.BaseNewsEvents
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Offers : Serializable {
    @SerializedName("offers")
    @Expose
    var offers: List<BaseNewsEvents>? = null
}
