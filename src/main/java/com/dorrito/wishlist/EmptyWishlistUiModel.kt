/*
 * Holds the empty wishlist's description text and its action buttons.
 */
package com.dorrito.wishlist

class EmptyWishlistUiModel(
    val description: String,
    val actionListModel: List<ActionUiModel>
)
