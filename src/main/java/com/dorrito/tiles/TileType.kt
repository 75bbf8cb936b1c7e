/*
 * Tile kinds whose lowercase names serve as TileUiModel status strings.
 */
package com.dorrito.tiles

import java.util.Locale

enum class TileType {
    NEWS,
    EVENT,
    OFFER,
    COUPON,
    TEASER;

    fun lowercase() = this.toString().lowercase(Locale.getDefault())
}
