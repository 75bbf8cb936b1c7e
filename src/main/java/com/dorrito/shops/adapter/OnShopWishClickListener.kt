package com.dorrito.shops.adapter

import com.dorrito.shops.shops.ShopUiModel

/**
 * Click on the heart of a shop row.
 */
interface OnShopWishClickListener {
    /**
     * Receives the row's whole model, including its current wishId.
     */
    fun onWishClick(shopUiModel: ShopUiModel)
}
