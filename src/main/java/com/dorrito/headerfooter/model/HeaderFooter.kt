package com.dorrito.headerfooter.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model of the header/footer JSON: header, footer, centre openings, web styles and centre
 * data. Every field is nullable because any key may be absent.
 */
class HeaderFooter : Serializable {

    /**
     * Expose matters only when Gson excludes fields without it; every field here carries it.
     */
    @SerializedName("header")
    @Expose
    var header: Header? = null

    @SerializedName("footer")
    @Expose
    var footer: Footer? = null

    @SerializedName("openings")
    @Expose
    var openings: Openings? = null

    @SerializedName("webStyles")
    @Expose
    var webStyles: WebStyles? = null

    @SerializedName("centerData")
    @Expose
    var centerData: CenterData? = null

    /**
     * Centre-wide values; email and cmpIdApp are null when absent.
     */
    class CenterData : Serializable {
        @SerializedName("email")
        @Expose
        var email: String? = null

        // Id of the consent manager configuration of the app.
        @SerializedName("cmpIdApp")
        @Expose
        var cmpIdApp: Int? = null
    }
}
