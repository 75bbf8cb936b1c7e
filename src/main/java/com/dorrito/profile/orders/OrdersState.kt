/*
 * Orders screen states: loading, failed, or loaded with the list of orders.
 */
package com.dorrito.profile.orders

sealed class OrdersState {
    object Loading : OrdersState()
    object Error : OrdersState()
    class DataLoaded(val uiModel: OrdersUiModel) : OrdersState()
}
