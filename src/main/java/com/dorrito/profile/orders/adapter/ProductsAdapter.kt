/*
 * Lists the product names of one order. Each OrderViewHolder owns one instance and fills it
 * through submitList, and ProductUiModelDiffCallback decides which rows change.
 */
package com.dorrito.profile.orders.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.dorrito.profile.databinding.ProductLayoutBinding
import com.dorrito.profile.orders.ProductsUiModel

class ProductsAdapter :
    ListAdapter<ProductsUiModel, ProductViewHolder>(ProductUiModelDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ProductLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {
        // Unlike the attachments adapter, it passes no listener, only the item at this position.
        viewHolder.bind(getItem(position))
    }
}
