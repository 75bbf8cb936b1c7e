/*
 * Reports a tap on a wish row, or on its delete control, with the wish's model.
 */
package com.dorrito.wishlist.adapter

import com.dorrito.wishlist.WishUiModel

interface OnWishlistClickListener {
    fun onItemClicked(item: WishUiModel)
    fun onDeleteClicked(item: WishUiModel)
}
