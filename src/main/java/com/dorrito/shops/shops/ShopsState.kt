/*
 * Every screen state ShopsFragment renders: loading, full load, in-place update and two failures.
 */
package com.dorrito.shops.shops

sealed class ShopsState {
  object Loading : ShopsState()
  data class DataLoaded(val shopList: List<ShopUiModel>): ShopsState()
  data class DataUpdated(val shopList: List<ShopUiModel>): ShopsState()
  object DataUpdateFailed : ShopsState()
  object Error : ShopsState()
}
