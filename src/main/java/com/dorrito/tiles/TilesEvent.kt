/*
 * Events that open a tile as regular, coupon or teaser details, report a ViewModelError, or go
 * back.
 */
package com.dorrito.tiles

import com.dorrito.core.error.ViewModelError

sealed class TilesEvent {
    data class OpenDetails(val uiModel: TileUiModel) : TilesEvent()
    data class OpenCouponDetails(val uiModel: TileUiModel) : TilesEvent()
    data class OpenTeaserDetails(val uiModel: TileUiModel) : TilesEvent()
    data class Error(val viewModelError: ViewModelError) : TilesEvent()
    object GoBack : TilesEvent()
}
