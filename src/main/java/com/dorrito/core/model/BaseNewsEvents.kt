package com.dorrito.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Common part of news, events, offers, coupons and teasers. Every field is nullable, as Gson
 * leaves missing keys null.
 */
open class BaseNewsEvents : Serializable {
    /**
     * This is an Int here, while EventNotificationData carries uid as a String.
     */
    @SerializedName("uid")
    @Expose
    var uid: Int? = null

    @SerializedName("date")
    @Expose
    var date: String? = null

    /**
     * Start and end as epoch seconds.
     */
    @SerializedName("starttime")
    @Expose
    var starttime: Long? = null

    /**
     * Epoch seconds, like starttime. Multiply by 1000 for millisecond APIs such as Date.
     */
    @SerializedName("endtime")
    @Expose
    var endtime: Long? = null

    @SerializedName("sender")
    @Expose
    var sender: String? = null

    @SerializedName("teaser")
    @Expose
    var teaser: Teaser? = null

    @SerializedName("detail")
    @Expose
    var detail: Detail? = null

    /**
     * URL of the event's iCalendar (.ics) file.
     */
    @SerializedName("ical")
    @Expose
    var ical: String? = null

    /**
     * This must stay Serializable, or serializing the outer object fails with
     * NotSerializableException.
     */
    class Teaser : Serializable {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("image")
        @Expose
        var image: String? = null

        /**
         * Kotlin allows abstract as a property name, and Java sees it as getAbstract().
         */
        @SerializedName("abstract")
        @Expose
        var abstract: String? = null

        /**
         * Priority; above zero marks a top item.
         */
        @SerializedName("top")
        @Expose
        var top: Int? = null
    }

    /**
     * This must stay Serializable as well, since the outer class holds an instance.
     */
    class Detail : Serializable {
        @SerializedName("image")
        @Expose
        var image: String? = null

        @SerializedName("abstract")
        @Expose
        var abstract: String? = null

        /**
         * HTML.
         */
        @SerializedName("content")
        @Expose
        var content: String? = null

        @SerializedName("link")
        @Expose
        var link: String? = null
    }
}
