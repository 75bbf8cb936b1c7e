/*
 * Retrofit endpoints for orders: the list is requested with a language query, and attachments are
 * requested by order id placed in the path.
 */
package com.dorrito.orders

import com.dorrito.orders.model.Attachments
import com.dorrito.orders.model.Orders
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The signed-in user's orders; every call needs the user's token.
 */
interface OrdersService {

    @GET("orders")
    fun loadOrders(@Query("lang") language: String): Observable<Orders>

    /**
     * For example, orderId "A1" requests orders/A1/attachments relative to the Retrofit base URL.
     */
    @GET("orders/{orderId}/attachments")
    fun loadAttachments(@Path("orderId") orderId: String): Observable<Attachments>
}
