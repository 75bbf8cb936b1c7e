package com.dorrito.headerfooter.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A hidden input of the header search form.
 */
class InputParam : Serializable {
    /**
     * name and value stay null when a key is missing from the JSON.
     */
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null
}
