/*
 * Reports a tap on a tile, or on its wish control, with the tile's model.
 */
package com.dorrito.tiles.adapter

import com.dorrito.tiles.TileUiModel

interface OnTileClickListener {
    fun onItemClicked(uiModel: TileUiModel)

    fun onWishClick(uiModel: TileUiModel)
}
