/*
 * Matches orders by id for DiffUtil; two orders both without an id count as one item.
 */
package com.dorrito.profile.orders.adapter

import androidx.recyclerview.widget.DiffUtil

import com.dorrito.profile.orders.OrderUiModel

class OrderUiModelDiffCallback : DiffUtil.ItemCallback<OrderUiModel>() {
    override fun areItemsTheSame(oldItem: OrderUiModel, newItem: OrderUiModel): Boolean =
        oldItem.id == newItem.id

    /**
     * Data class equality, including the products and attachments lists.
     */
    override fun areContentsTheSame(oldItem: OrderUiModel, newItem: OrderUiModel): Boolean =
        oldItem == newItem
}
