/*
 * Actions of the sub menu screen: go back, open a data page by its key, or open a titled URL.
 */
package com.dorrito.navigation.submenu

import com.dorrito.navigation.DataPageKey

sealed class EventSubmenu {
    object GoBack : EventSubmenu()
    data class OpenDetailScreen(val dataPageKey: DataPageKey) : EventSubmenu()
    data class OpenContentPage(val title: String, val url: String) : EventSubmenu()
}
