package com.dorrito.tiles

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wish

/**
 * One tile's item with the user's wish for it (a blank Wish when there is none).
 */
data class TileWithWishModel(
    val baseNewsEvents: BaseNewsEvents,
    val wish: Wish,
    val settings: Settings
)
