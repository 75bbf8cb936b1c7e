package com.dorrito.tiles.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dorrito.tiles.TileUiModel

/**
 * A tile is the same item when uid and type match; its row is redrawn when any field changed
 * (e.g. the wish).
 */
class TileUiModelDiffCallback : DiffUtil.ItemCallback<TileUiModel>() {
    /**
     * uid is nullable, so two tiles with a null uid and the same status count as the same item.
     */
    override fun areItemsTheSame(oldItem: TileUiModel, newItem: TileUiModel) =
        oldItem.uid == newItem.uid && oldItem.status == newItem.status

    override fun areContentsTheSame(oldItem: TileUiModel, newItem: TileUiModel) = oldItem == newItem
}
