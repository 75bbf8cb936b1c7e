/*
 * One-off events of the categories screen; Error wraps a ViewModelError.
 */
package com.dorrito.shops.category

import com.dorrito.core.error.ViewModelError

sealed class ShopsCategoriesEvent {
    data class Error(val viewModelError: ViewModelError) : ShopsCategoriesEvent()
}
