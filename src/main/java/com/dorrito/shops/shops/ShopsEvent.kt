/*
 * One-off events of the shops list; Error wraps a ViewModelError.
 */
package com.dorrito.shops.shops

import com.dorrito.core.error.ViewModelError

sealed class ShopsEvent {
    data class Error(val viewModelError: ViewModelError) : ShopsEvent()
}
