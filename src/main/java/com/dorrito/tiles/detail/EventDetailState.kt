/*
 * Describes what the detail screen shows: loading, the loaded tile, a load error, or the result of
 * toggling the tile's wish.
 */
package com.dorrito.tiles.detail

import com.dorrito.tiles.TileUiModel

sealed class EventDetailState {
    object Loading : EventDetailState()
    data class LoadContent(val uiModel: TileUiModel) : EventDetailState()
    object Error : EventDetailState()
    data class DataUpdated(val wishAdded: Boolean) : EventDetailState()
    object DataUpdateFailed : EventDetailState()
}
