/*
 * Declares a closed set of shop detail events, some carrying a shop model or an error; being
 * sealed, `when` checks can be exhaustive.
 */
package com.dorrito.shops.detail

import com.dorrito.core.error.ViewModelError
import com.dorrito.shops.shops.ShopUiModel

internal sealed class ShopDetailEvent {
    data class OpenTelephone(val shopUiModel: ShopUiModel) : ShopDetailEvent()
    data class OpenContentPage(val shopUiModel: ShopUiModel) : ShopDetailEvent()
    /**
     * Data-free cases are singleton objects, so every use shares one instance.
     */
    object GoBack : ShopDetailEvent()
    object OpenAllOpeningHours : ShopDetailEvent()
    data class Error(val viewModelError: ViewModelError) : ShopDetailEvent()
}
