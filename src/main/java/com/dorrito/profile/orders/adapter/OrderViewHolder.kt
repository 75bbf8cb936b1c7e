/*
 * Binds one order row: its text fields, a nested products list and a nested attachments list. Each
 * holder creates its own ProductsAdapter and AttachmentsAdapter once in init and reuses them
 * across binds, so bind only submits new lists. The two getters rely on those adapters never being
 * replaced.
 */
package com.dorrito.profile.orders.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrito.core.R
import com.dorrito.core.adapter.MarginItemDecoration
import com.dorrito.profile.databinding.OrderLayoutBinding
import com.dorrito.profile.orders.OrderUiModel

class OrderViewHolder(var viewBinding: OrderLayoutBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.rvProducts.apply {
            // Added only once, in init, so a recycled holder doesn't add the same margin
            // decoration again.
            addItemDecoration(MarginItemDecoration(resources.getDimensionPixelSize(R.dimen.small_margin)))
            layoutManager = LinearLayoutManager(context)
            adapter = ProductsAdapter()
        }

        viewBinding.rvAttachments.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AttachmentsAdapter()
        }
    }

    private fun getProductsAdapter(): ProductsAdapter {
        return (viewBinding.rvProducts.adapter as ProductsAdapter)
    }

    private fun getAttachmentsAdapter(): AttachmentsAdapter {
        return (viewBinding.rvAttachments.adapter as AttachmentsAdapter)
    }

    /**
     * Sets the listener before submitting attachments, so the new attachment rows use the current
     * listener.
     */
    fun bind(item: OrderUiModel, listener: OnOrderAttachClickListener?) = with(viewBinding) {
        txtDate.text = item.date
        txtNumber.text = item.number
        txtTotalProducts.text = item.totalProductsLabel
        txtStatus.text = item.status
        txtSum.text = item.totalSumLabel

        getProductsAdapter().submitList(item.products)

        getAttachmentsAdapter().listener = listener
        getAttachmentsAdapter().submitList(item.attachments)

        // Both branches set visibility, because a recycled holder may still have the label and
        // list hidden from an earlier order with no attachments.
        if (item.attachments.isEmpty()) {
            txtAttachmentLabel.isVisible = false
            rvAttachments.isVisible = false
        } else {
            txtAttachmentLabel.isVisible = true
            rvAttachments.isVisible = true
        }
    }
}
