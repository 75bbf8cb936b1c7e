/*
 * Orders together with the attachment lists loaded for them.
 */
package com.dorrito.orders.model

data class OrdersModel(
    val orders: Orders,
    val attachmentsForOrder: List<Attachments>
)
