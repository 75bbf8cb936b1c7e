package com.dorrito.navigation

import java.io.Serializable

/**
 * Finds a data page in the menu: the action of a normal link and, for a sub page, the action of
 * its sub link.
 */
data class DataPageKey(
    val menuAction: String,
    val submenuAction: String?
) : Serializable

/**
 * The key of a menu link's own page (no sub link).
 */
fun toMenuKey(action: String) = DataPageKey(action, null)
