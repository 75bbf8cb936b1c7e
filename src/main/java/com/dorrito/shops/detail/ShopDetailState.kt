/*
 * Screen states for the shop detail: loading, the loaded shop or its failure, and the outcome of a
 * wish toggle.
 */
package com.dorrito.shops.detail

import com.dorrito.shops.shops.ShopUiModel

sealed class ShopDetailState {
    object Loading : ShopDetailState()
    data class DataLoaded(val shopUiModel: ShopUiModel) : ShopDetailState()
    object Error : ShopDetailState()
    data class DataUpdated(val wishAdded: Boolean) : ShopDetailState()
    object DataUpdateFailed: ShopDetailState()
}
