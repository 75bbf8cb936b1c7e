/*
 * Lets DiffUtil match attachments by download URL and redraw them when any field differs.
 */
package com.dorrito.profile.orders.adapter

import androidx.recyclerview.widget.DiffUtil

import com.dorrito.profile.orders.AttachmentUiModel

class AttachmentUiModelDiffCallback : DiffUtil.ItemCallback<AttachmentUiModel>() {
    override fun areItemsTheSame(oldItem: AttachmentUiModel, newItem: AttachmentUiModel): Boolean =
        oldItem.fullUrl == newItem.fullUrl

    /**
     * Data class equality, so orderId and fileName also count.
     */
    override fun areContentsTheSame(oldItem: AttachmentUiModel, newItem: AttachmentUiModel): Boolean =
        oldItem == newItem
}
