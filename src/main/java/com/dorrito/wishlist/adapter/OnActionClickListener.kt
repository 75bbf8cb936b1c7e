/*
 * Reports a click on an action button by its list position.
 */
package com.dorrito.wishlist.adapter

interface OnActionClickListener {
    fun onButtonClicked(position: Int)
}
