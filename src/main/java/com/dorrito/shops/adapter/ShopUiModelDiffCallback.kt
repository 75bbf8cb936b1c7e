package com.dorrito.shops.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dorrito.shops.shops.ShopUiModel

/**
 * Rows are the same shop when the uids match; a changed wish makes the contents differ.
 */
class ShopUiModelDiffCallback : DiffUtil.ItemCallback<ShopUiModel>() {
    /**
     * Kotlin == makes a null uid equal another null uid, so shops without a uid count as one row.
     */
    override fun areItemsTheSame(oldItem: ShopUiModel, newItem: ShopUiModel): Boolean =
        oldItem.uid == newItem.uid

    override fun areContentsTheSame(oldItem: ShopUiModel, newItem: ShopUiModel): Boolean =
        oldItem == newItem
}
