/*
 * Holds the mutable list of orders shown on the orders screen.
 */
package com.dorrito.profile.orders

data class OrdersUiModel(val orders: MutableList<OrderUiModel>)
