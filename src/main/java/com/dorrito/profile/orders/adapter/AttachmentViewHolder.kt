/*
 * Shows one attachment's file name and passes a tap on its row to the listener, along with that
 * attachment's model. With a null listener, taps do nothing.
 */
package com.dorrito.profile.orders.adapter

import androidx.recyclerview.widget.RecyclerView

import com.dorrito.profile.databinding.AttachmentLayoutBinding
import com.dorrito.profile.orders.AttachmentUiModel

class AttachmentViewHolder(var viewBinding: AttachmentLayoutBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(
        uiModel: AttachmentUiModel,
        listener: OnOrderAttachClickListener?
    ) = with(viewBinding) {
        txtAttachment.text = uiModel.fileName

        // The click listener is set again on each bind, replacing the one left from the view's
        // previous item.
        layoutAttachment.setOnClickListener {
            listener?.onOrderAttachClicked(uiModel)
        }
    }
}
