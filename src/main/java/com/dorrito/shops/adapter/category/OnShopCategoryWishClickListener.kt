package com.dorrito.shops.adapter.category

import com.dorrito.shops.category.ShopCategoryUiModel
import com.dorrito.shops.shops.ShopUiModel

/**
 * Click on the heart of a shop row, with the category the row is shown under.
 */
interface OnShopCategoryWishClickListener {
    /**
     * The category tells which group the clicked row is shown under.
     */
    fun onWishClick(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel)
}
