/*
 * Mirrors a JSON styling payload for Gson, grouping color strings, web font names and two integer
 * theme settings into nested Serializable classes. Every field is nullable, so missing keys or
 * whole sections stay null and readers must check before use.
 */
package com.dorrito.headerfooter.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WebStyles : Serializable {

    @SerializedName("colors")
    @Expose
    var colors: Colors? = null

    @SerializedName("fonts")
    @Expose
    var fonts: Fonts? = null

    @SerializedName("themas")
    @Expose
    var themas: Themas? = null


    class Themas : Serializable {

        @SerializedName("communicationGroup")
        @Expose
        var communicationGroup: Int? = null
        @SerializedName("communicationLine")
        @Expose
        var communicationLine: Int? = null


    }

    class Fonts : Serializable {

        @SerializedName("headlineWebFont")
        @Expose
        var headlineWebFont: String? = null
        @SerializedName("bodyWebFont")
        @Expose
        var bodyWebFont: String? = null

    }

    class Colors : Serializable {
        @SerializedName("primaryColor")
        @Expose
        var primaryColor: String? = null

        @SerializedName("secondaryColor")
        @Expose
        var secondaryColor: String? = null
        /**
         * A nullable Boolean, so it has three states: true, false, or null when the key is
         * missing.
         */
        @SerializedName("isWhiteHeaderVariant")
        @Expose
        var isWhiteHeaderVariant: Boolean? = null

    }


}
