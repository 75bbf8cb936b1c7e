package com.dorrito.core.adapter

/**
 * Click on an item of a list, reported to the fragment that shows the list.
 */
interface OnListFragmentInteractionListener<in T> {
    /**
     * The listener is contravariant in T, so a listener for a supertype also accepts subtype
     * items.
     */
    fun onListFragmentInteraction(item: T)
}
