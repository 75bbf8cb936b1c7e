/*
 * Lists the navigation events the menu can emit. The data classes carry what the target needs,
 * such as a page key, a submenu's model or a content page's title and URL, while the objects stand
 * for destinations that need no data.
 */
package com.dorrito.navigation.menu

import com.dorrito.navigation.DataPageKey
import com.dorrito.navigation.model.MenuUiModel

/**
 * sealed class for different events
 */
sealed class EventMenu {
    data class OpenDetailScreen(
        val dataPageKey: DataPageKey
    ) : EventMenu()

    data class OpenDataProtectionScreen(
        val dataPageKey: DataPageKey
    ) : EventMenu()

    data class LoadSubMenu(
        val uiModel: MenuUiModel
    ) : EventMenu()

    data class OpenContentPage(
        val title: String,
        val url: String
    ) : EventMenu()

    object OpenWishlist : EventMenu()

    object OpenOffersPage : EventMenu()

    object OpenShopsPage : EventMenu()

    object OpenNewsEventsPage : EventMenu()

    object OpenAccount : EventMenu()

    object OpenCreditCheck : EventMenu()
}
