package com.dorrito.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Status answer of a write request; "200" means success.
 */
class ApiStatus : Serializable {
    /**
     * The code is a string, so compare it with "200", not with the number 200.
     */
    @SerializedName("statusCode")
    @Expose
    var statusCode: String? = null
}
