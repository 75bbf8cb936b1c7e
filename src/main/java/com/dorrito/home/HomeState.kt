/*
 * States the home fragment renders; only LoadData and DataUpdated carry tile lists.
 */
package com.dorrito.home

import com.dorrito.tiles.TileUiModel

sealed class HomeState {
    object Loading : HomeState()
    object Error : HomeState()
    object DataUpdateFailed : HomeState()
    data class DataUpdated(val uiList: List<TileUiModel>) : HomeState()
    data class LoadData(val uiList: ArrayList<TileUiModel>) : HomeState()
}
