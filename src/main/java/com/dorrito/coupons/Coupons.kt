/*
 * Gson model of the coupons response; coupons stays null when the key is absent.
 */
package com.dorrito.coupons

import com.dorrito.core.model.BaseNewsEvents
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Coupons : Serializable {
    @SerializedName("coupons")
    @Expose
    var coupons: List<BaseNewsEvents>? = null
}
