/*
 * Callback fired with the attachment tapped in the orders list.
 */
package com.dorrito.profile.orders.adapter

import com.dorrito.profile.orders.AttachmentUiModel

interface OnOrderAttachClickListener {
    fun onOrderAttachClicked(uiModel: AttachmentUiModel)
}
