package com.dorrito.navigation

import com.dorrito.navigation.model.AppBarUiModel
import com.dorrito.navigation.model.BottomNavModel
import com.dorrito.navigation.model.MenuUiModel
import com.dorrito.navigation.model.NavigationItems
import javax.inject.Inject

/**
 * Maps the navigation data to the bottom bar and to the rows of the menu screen.
 */
class NavigationMapper @Inject constructor() {

    /**
     * One tab per tab bar entry; the wishlist tab carries the number of wishes as its badge.
     */
    fun buildAppBarUiModel(model: BottomNavModel): AppBarUiModel {
        // A null wish list counts as 0 wishes, so the badge needs no null check.
        val wishCount = model.wishlist.wishlist?.size ?: 0
        // A null tab bar gives null tabs, not an empty list. A missing icon becomes "". Only the
        // wishlist tab gets a non-zero badge.
        val tabs = model.navigationItems.tabBar?.map { tab ->
            AppBarUiModel.TabBarUi(
                text = tab.text,
                icon = tab.icon ?: "",
                action = tab.action,
                badgeCount = if (tab.action == NavigationItems.WISHLIST_APP_BAR_KEY) wishCount else 0
            )
        }
        return AppBarUiModel(tabs)
    }

    /**
     * Quick links first, then icon links, then normal links; the sub links of a normal link
     * become its sub menu.
     */
    fun buildMenuUiModel(items: NavigationItems): List<MenuUiModel> {
        // Without a menu there are no rows at all. A null group within the menu is skipped.
        val menu = items.menu ?: return emptyList()
        val result = ArrayList<MenuUiModel>()
        menu.quickLinks?.forEach { link ->
            result.add(MenuUiModel.QuickMenuItem(link.icon).fill(link))
        }
        menu.iconLinks?.forEach { link ->
            result.add(MenuUiModel.IconMenuItem(link.icon).fill(link))
        }
        menu.normalLinks?.forEach { link ->
            val subLinks = link.subLinks?.map { MenuUiModel.NormalMenuItem().fill(it) }
            result.add(MenuUiModel.NormalMenuItem(subLinks).fill(link))
        }
        return result
    }

    /**
     * Copies the shared text, action and content onto the row and returns the row itself, so it
     * chains after the constructor.
     */
    private fun <T : MenuUiModel> T.fill(link: NavigationItems.BaseLink): T = apply {
        text = link.text
        action = link.action
        content = link.content
    }
}
