package com.dorrito.profile.orders

/**
 * Sealed with OpenPdf as its only case, so a when over it is exhaustive.
 */
sealed class OrdersEvent {
    /** The attachment was downloaded under this name and can be opened */
    class OpenPdf(val fileName: String) : OrdersEvent()
}
