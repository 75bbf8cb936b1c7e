/*
 * Screen states: a loaded list, loading, a plain error, an empty wishlist with its content, or a
 * sign-in error.
 */
package com.dorrito.wishlist

import com.dorrito.core.error.ViewModelError

sealed class WishlistState {
    class DataLoaded(val uiList: ArrayList<WishUiModel>) : WishlistState()
    object Loading : WishlistState()
    object Error : WishlistState()
    class NoWishes(val uiModel: EmptyWishlistUiModel) : WishlistState()
    class SignInError(val viewModelError: ViewModelError) : WishlistState()
}
