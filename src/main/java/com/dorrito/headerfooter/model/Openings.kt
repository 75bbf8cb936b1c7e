/*
 * Mirrors a JSON payload of opening times for Gson. Weekly entries, special days and holidays each
 * arrive as an object keyed by string and become HashMaps of nested Serializable classes. Expose
 * only matters when Gson is set to skip unexposed fields, and SerializedName ties each JSON key to
 * its field. Every field is nullable, so a key missing from the JSON leaves the field's initial
 * value instead of failing deserialization.
 */
package com.dorrito.headerfooter.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Openings : Serializable {

    @SerializedName("weekly")
    @Expose
    var weekly: HashMap<String, Week>? = null

    @SerializedName("specialDays")
    @Expose
    var specialDays: HashMap<String, SpecialDay>? = null

    @SerializedName("holidays")
    @Expose
    var holidays: HashMap<String, Holiday>? = null

    class Holiday : Serializable {
        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("dayOfWeek")
        @Expose
        var dayOfWeek: Int? = null

        @SerializedName("hours")
        @Expose
        var hours: Hours? = null

        @SerializedName("hoursText")
        @Expose
        var hoursText: String? = null

        @SerializedName("date")
        @Expose
        var date: String? = null

        @SerializedName("formattedDate")
        @Expose
        var formattedDate: String? = null
    }

    class SpecialDay : Serializable {
        @SerializedName("name")
        @Expose
        var name: String? = null

        /**
         * Unlike Week and Holiday, hours here is a list of strings rather than an Hours range, so
         * its entries carry no numeric from/till values.
         */
        @SerializedName("hours")
        @Expose
        var hours: List<String>? = null

        @SerializedName("date")
        @Expose
        var date: String? = null

        @SerializedName("formattedDate")
        @Expose
        var formattedDate: String? = null
    }

    class Week : Serializable {
        @SerializedName("hours")
        @Expose
        var hours: Hours? = null

        @SerializedName("hoursText")
        @Expose
        var hoursText: String? = null

        @SerializedName("hoursExtText")
        @Expose
        var hoursExtText: String? = null

        /**
         * A second time range for the same day alongside hours, with its own text form in
         * hoursExtText.
         */
        @SerializedName("hoursExt")
        @Expose
        var hoursExt: Hours? = null

        @SerializedName("isClosed")
        @Expose
        var isClosed: Boolean? = null
        /**
         * Starts at 0 instead of null, so a missing key reads as 0 when Gson builds the object
         * through this no-argument constructor, while an explicit JSON null still sets null.
         */
        @SerializedName("dayOfWeek")
        @Expose
        var dayOfWeek: Int? = 0



    }

    /**
     * from and till are plain integers; their unit and encoding are left to the code that reads
     * them.
     */
    class Hours : Serializable {
        @SerializedName("from")
        @Expose
        var from: Int? = null

        @SerializedName("till")
        @Expose
        var till: Int? = null
    }
}
