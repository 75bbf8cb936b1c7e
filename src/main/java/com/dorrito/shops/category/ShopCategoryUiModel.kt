package com.dorrito.shops.category

import com.dorrito.shops.shops.ShopUiModel

/**
 * A category of the categories tab: types ("shop", "gastro") drive the spinner filter, tags pick
 * the shops that ShopsMapper puts into shopsList.
 */
class ShopCategoryUiModel {
    /**
     * Null until the mapper sets it.
     */
    var uid: Int? = null
    var title: String? = null
    /**
     * The lists are vals filled in place; their references never change.
     */
    val types: MutableList<String> = mutableListOf()
    val tags: MutableList<Int> = mutableListOf()
    val shopsList: MutableList<ShopUiModel> = mutableListOf()
}
