/*
 * Gson model of an order's attachment list; a missing attachments key leaves the list null.
 */
package com.dorrito.orders.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Documents of one order, e.g. its invoice PDF.
 */
class Attachments : Serializable {
    @SerializedName("attachments")
    @Expose
    var attachments: List<Attachment>? = null

    /**
     * One document entry; both its order id and file name may be null.
     */
    class Attachment : Serializable {
        @SerializedName("orderId")
        @Expose
        var orderId: String? = null

        @SerializedName("fileName")
        @Expose
        var fileName: String? = null
    }
}
