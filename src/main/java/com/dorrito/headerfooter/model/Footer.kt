/*
 * Every field is a nullable var left at null, so a key missing from the JSON gives null rather
 * than an error. Every nested class is Serializable, so the whole tree serializes along with the
 * footer. @Expose only takes effect when Gson is built to exclude fields without that annotation;
 * otherwise every field is read anyway.
 */
package com.dorrito.headerfooter.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model of the footer: the column with opening hours and centre address, and the bottom
 * links.
 */
class Footer : Serializable {

    @SerializedName("footerColumn")
    @Expose
    var footerColumn: FooterColumn? = null

    @SerializedName("footerBottomMiddle")
    @Expose
    var footerBottomMiddle: List<Link>? = null

    /**
     * Either block may be null independently of the other.
     */
    class FooterColumn : Serializable {
        @SerializedName("openingHours")
        @Expose
        var openingHours: OpeningHours? = null

        @SerializedName("centerAddress")
        @Expose
        var centerAddress: CenterAddress? = null
    }

    /**
     * Title, weekday times and teaser are each nullable on their own.
     */
    class OpeningHours : Serializable {
        @SerializedName("title")
        @Expose
        var title: String? = null

        /**
         * Weekday and time pairs in JSON array order; null when the key is absent, empty when the
         * array is empty.
         */
        @SerializedName("openOn")
        @Expose
        var openOn: List<OpenOn>? = null

        @SerializedName("teaser")
        @Expose
        var teaser: Teaser? = null
    }

    class OpenOn : Serializable {
        @SerializedName("weekday")
        @Expose
        var weekday: String? = null

        @SerializedName("time")
        @Expose
        var time: String? = null
    }

    class Teaser : Serializable {
        @SerializedName("teaserText")
        @Expose
        var teaserText: String? = null

        @SerializedName("additionalInformation")
        @Expose
        var additionalInformation: String? = null
    }

    class CenterAddress : Serializable {
        @SerializedName("title")
        @Expose
        var title: String? = null

        /**
         * HTML text.
         */
        @SerializedName("address")
        @Expose
        var address: String? = null

        /**
         * Null when absent; otherwise the items keep their JSON order.
         */
        @SerializedName("contactItems")
        @Expose
        var contactItems: List<ContactItem>? = null
    }

    class ContactItem : Serializable {
        @SerializedName("icon")
        @Expose
        var icon: String? = null

        @SerializedName("altText")
        @Expose
        var altText: String? = null

        /**
         * The JSON key is spelled "contectText".
         */
        @SerializedName("contectText")
        @Expose
        var contectText: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("urlTarget")
        @Expose
        var urlTarget: String? = null
    }

    /**
     * A bottom link given as title and url, either of which may be null.
     */
    class Link : Serializable {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null
    }
}
