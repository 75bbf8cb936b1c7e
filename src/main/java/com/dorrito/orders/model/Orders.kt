/*
 * Gson model of the orders response, with the order list nested inside an ordersList object. Every
 * order field is nullable and stays null when its key is absent.
 */
package com.dorrito.orders.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's orders. ordersList is read without a null check, so it starts non-null.
 */
class Orders : Serializable {
    /**
     * The default holds only when the key is absent. An explicit JSON null is still written into
     * this field by Gson, despite the non-null Kotlin type.
     */
    @SerializedName("ordersList")
    @Expose
    var ordersList: OrdersList = OrdersList()

    class OrdersList : Serializable {
        @SerializedName("orders")
        @Expose
        var orders: List<Order>? = null
    }

    class Order : Serializable {
        /**
         * Starts with the date as "yyyy-MM-dd".
         */
        @SerializedName("orderPlacedTime")
        @Expose
        var orderPlacedTime: String? = null

        @SerializedName("documentHeader")
        @Expose
        var documentHeader: DocumentHeader? = null

        @SerializedName("orderStatus")
        @Expose
        var orderStatus: OrderStatus? = null

        @SerializedName("orderItems")
        @Expose
        var orderItems: List<OrderItem>? = null

        /**
         * The total is a nullable Double; its currency sits on the order, not in Charges.
         */
        @SerializedName("charges")
        @Expose
        var charges: Charges? = null

        @SerializedName("currency")
        @Expose
        var currency: String? = null
    }

    class DocumentHeader : Serializable {
        @SerializedName("id")
        @Expose
        var id: String? = null
    }

    class OrderItem : Serializable {
        @SerializedName("productName")
        @Expose
        var productName: String? = null
    }

    class Charges : Serializable {
        @SerializedName("grandTotal")
        @Expose
        var grandTotal: Double? = null
    }
}
