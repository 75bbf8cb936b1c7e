/*
 * One product line of an order, shown by its name only.
 */
package com.dorrito.profile.orders

data class ProductsUiModel(val name: String)
