package com.dorrito.wishlist

/**
 * The wishes to list and, when the backend sends one, what the empty wishlist shows.
 */
class WishlistUiModel(
    val wishes: ArrayList<WishUiModel>,
    val emptyWishlistUi: EmptyWishlistUiModel?
)
