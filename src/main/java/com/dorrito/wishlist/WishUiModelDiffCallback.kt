/*
 * Rows match on uid and type, so two null-uid wishes of one type count as one row; any other field
 * change redraws it.
 */
package com.dorrito.wishlist

import androidx.recyclerview.widget.DiffUtil

class WishUiModelDiffCallback : DiffUtil.ItemCallback<WishUiModel>() {
    override fun areItemsTheSame(oldItem: WishUiModel, newItem: WishUiModel): Boolean =
        oldItem.uid == newItem.uid && oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: WishUiModel, newItem: WishUiModel): Boolean =
        oldItem == newItem
}
