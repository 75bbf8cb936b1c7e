/*
 * Screen states: DataLoaded rebuilds the list adapter, while DataUpdated refreshes the shown one
 * in place.
 */
package com.dorrito.shops.category

sealed class ShopsCategoriesState {
    object Loading : ShopsCategoriesState()

    data class DataLoaded(
        val shopCategoryList: List<ShopCategoryUiModel>
    ) : ShopsCategoriesState()

    object Error : ShopsCategoriesState()

    data class DataUpdated(
        val shopCategoryList: List<ShopCategoryUiModel>,
    ) : ShopsCategoriesState()

    /**
     * Only hides the loading view and keeps the current list.
     */
    object DataUpdateFailed : ShopsCategoriesState()
}
