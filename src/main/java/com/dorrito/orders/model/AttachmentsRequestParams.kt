package com.dorrito.orders.model

import com.veldazo.data.loading.RequestParams

/**
 * Loads the attachments of one order.
 */
class AttachmentsRequestParams(val orderId: String) : RequestParams
