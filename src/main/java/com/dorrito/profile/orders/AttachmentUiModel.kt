package com.dorrito.profile.orders

/**
 * A PDF of an order: fullUrl is where it is downloaded from, fileName the name it is saved under.
 */
data class AttachmentUiModel(
    val orderId: String?,
    val fileName: String,
    val fullUrl: String
)
