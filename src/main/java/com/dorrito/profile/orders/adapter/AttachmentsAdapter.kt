/*
 * Lists one order's attachments, and AttachmentUiModelDiffCallback decides which rows change when
 * submitList gets a new list. The listener is only read when a row is bound, so it must be set
 * before submitList for those rows to forward clicks.
 */
package com.dorrito.profile.orders.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.dorrito.profile.databinding.AttachmentLayoutBinding
import com.dorrito.profile.orders.AttachmentUiModel

class AttachmentsAdapter :
    ListAdapter<AttachmentUiModel, AttachmentViewHolder>(AttachmentUiModelDiffCallback()) {

    var listener: OnOrderAttachClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        // Inflated without attaching to parent, because RecyclerView adds the view itself. The
        // parent still supplies the layout params.
        val binding = AttachmentLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AttachmentViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: AttachmentViewHolder, position: Int) {
        // Passes the listener's current value, which may be null.
        viewHolder.bind(getItem(position), listener)
    }
}
