/*
 * Matches products by name for DiffUtil; duplicate names count as the same item.
 */
package com.dorrito.profile.orders.adapter

import androidx.recyclerview.widget.DiffUtil

import com.dorrito.profile.orders.ProductsUiModel

class ProductUiModelDiffCallback : DiffUtil.ItemCallback<ProductsUiModel>() {
    override fun areItemsTheSame(oldItem: ProductsUiModel, newItem: ProductsUiModel): Boolean =
        oldItem.name == newItem.name

    /**
     * name is the only field, so this agrees with areItemsTheSame.
     */
    override fun areContentsTheSame(oldItem: ProductsUiModel, newItem: ProductsUiModel): Boolean =
        oldItem == newItem
}
