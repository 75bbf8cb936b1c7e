/*
 * Lists the one-off actions the detail screen is told to perform: going back, sharing or
 * downloading a tile, or showing an error.
 */
package com.dorrito.tiles.detail

import com.dorrito.core.error.ViewModelError
import com.dorrito.tiles.TileUiModel

sealed class EventDetailEvents {
    object GoBack : EventDetailEvents()
    data class OpenShareScreen(var uiModel: TileUiModel) : EventDetailEvents()
    data class DownloadFile(var uiModel: TileUiModel) : EventDetailEvents()
    data class Error(val errorModel: ViewModelError) : EventDetailEvents()
}
