/*
 * Defines Gson-mapped, Serializable containers for a news feed response. News holds a nullable
 * list of NewsItem, each adding a shop and a raw timestamp string to the fields it inherits from
 * BaseNewsEvents. OpeningDailyHours and OpeningHoliday describe a weekday's or a holiday's opening
 * times through Hours values. Every field is nullable and starts as null, so a key missing from
 * the JSON leaves its field null.
 */
package com.dorrito.news

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.shops.model.Shop
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class News : Serializable {
    @SerializedName("news")
    @Expose
    var news: List<NewsItem>? = null

    class NewsItem : BaseNewsEvents(), Serializable {
        @SerializedName("shop")
        @Expose
        var shop: Shop? = null

        /**
         * Kept as the raw string; nothing here parses it.
         */
        @SerializedName("timestamp")
        @Expose
        var timestamp: String? = null

    }

    class OpeningDailyHours() : Serializable {
        @SerializedName("dayOfWeek")
        @Expose
        var dayOfWeek: Int? = null

        @SerializedName("hoursText")
        @Expose
        var hoursText: String? = null

        @SerializedName("hoursExtText")
        @Expose
        var hoursExtText: String? = null

        @SerializedName("hours")
        @Expose
        var hours: Hours? = null

        @SerializedName("hoursExt")
        @Expose
        var hoursExt: Hours? = null

        /**
         * Nullable, so an absent flag stays distinct from false.
         */
        @SerializedName("isClosed")
        @Expose
        var isClosed: Boolean? = null

    }

    class OpeningHoliday : Serializable {
        @SerializedName("date")
        @Expose
        var date: String? = null

        @SerializedName("formattedDate")
        @Expose
        var formattedDate: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("hours")
        @Expose
        var hours: Hours? = null

        @SerializedName("hoursText")
        @Expose
        var hoursText: String? = null

        @SerializedName("isClosed")
        @Expose
        var isClosed: Boolean? = null
    }

    /**
     * Holds plain integers as sent, with no conversion or range check.
     */
    class Hours() : Serializable {
        @SerializedName("from")
        @Expose
        var from: Int? = null

        @SerializedName("till")
        @Expose
        var till: Int? = null
    }

}
