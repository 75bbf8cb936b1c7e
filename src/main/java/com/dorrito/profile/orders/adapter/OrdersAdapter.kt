/*
 * Shows the top-level list of orders, with one OrderViewHolder per order and
 * OrderUiModelDiffCallback deciding which rows change. The listener is given to each holder when
 * it is bound and passed on to that holder's nested attachments adapter. So a tap on any
 * attachment reaches whatever listener is set here.
 */
package com.dorrito.profile.orders.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.dorrito.profile.databinding.OrderLayoutBinding
import com.dorrito.profile.orders.OrderUiModel

class OrdersAdapter :
    ListAdapter<OrderUiModel, OrderViewHolder>(OrderUiModelDiffCallback()) {

    /**
     * Read on each bind, so a change affects only rows bound after it.
     */
    var listener: OnOrderAttachClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = OrderLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: OrderViewHolder, position: Int) {
        viewHolder.bind(getItem(position), listener)
    }
}
