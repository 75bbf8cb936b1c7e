package com.dorrito.pagecontents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Legal content pages (terms, data protection, legal notes, imprint). The sections are read
 * without null checks, so they start non-null and a JSON without them keeps empty sections.
 */
class ContentPages : Serializable {

    /**
     * Unlike the other sections, agb uses AgbContentPage rather than ContentPageWrapper.
     */
    @SerializedName("agb")
    @Expose
    var agb: AgbContentPage = AgbContentPage()

    @SerializedName("dataProtection")
    @Expose
    var dataProtection: ContentPageWrapper = ContentPageWrapper()

    @SerializedName("dataProtectionApp")
    @Expose
    var dataProtectionApp: ContentPageWrapper = ContentPageWrapper()

    @SerializedName("legal")
    @Expose
    var legal: ContentPageWrapper = ContentPageWrapper()

    @SerializedName("legalApp")
    @Expose
    var legalApp: ContentPageWrapper = ContentPageWrapper()

    @SerializedName("imprint")
    @Expose
    var imprint: ContentPageWrapper = ContentPageWrapper()

    /**
     * The wrapper is non-null but may be empty: contentPageItem stays null when the JSON omits it.
     */
    class ContentPageWrapper : Serializable {
        @SerializedName("contentPageItem")
        @Expose
        var contentPageItem: ContentPageItem? = null
    }

    /**
     * One page: its header and its HTML content.
     */
    class ContentPageItem : Serializable {
        /**
         * Both fields stay null when the JSON lacks them.
         */
        @SerializedName("header")
        @Expose
        var header: String? = null

        @SerializedName("content")
        @Expose
        var content: String? = null
    }
}
