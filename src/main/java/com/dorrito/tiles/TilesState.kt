/*
 * Screen states that TilesFragment renders: loading, error, first load with a title, list update,
 * and failed update.
 */
package com.dorrito.tiles

/**
 * Represents list page view states
 */
sealed class TilesState {
    object Loading : TilesState()
    object Error : TilesState()
    data class DataLoaded(val uiList: List<TileUiModel?>, val title: String?) : TilesState()
    data class DataUpdated(val uiList: List<TileUiModel?>) : TilesState()
    object DataUpdateFailed : TilesState()
}
