package com.dorrito.profile.orders

/**
 * Filled field by field by OrdersUiMapper; fields the order does not carry stay null.
 */
data class OrderUiModel(
    var id: String? = null,
    var number: String? = null,
    var date: String? = null,
    var status: String? = null,
    var totalProductsLabel: String? = null,
    var totalSumLabel: String? = null,
    val products: MutableList<ProductsUiModel> = mutableListOf(),
    val attachments: MutableList<AttachmentUiModel> = mutableListOf()
)
