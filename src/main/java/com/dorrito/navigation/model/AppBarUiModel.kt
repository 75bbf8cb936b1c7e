package com.dorrito.navigation.model

/**
 * The bottom navigation: one tab per entry of the navigation data's tab bar, in its order.
 */
class AppBarUiModel(var tabBar: List<TabBarUi>? = null) {

    /**
     * action is a screen key (start_screen, menu_screen, ...) or a URL; badgeCount is shown on the
     * wishlist tab only.
     */
    data class TabBarUi(
        val text: String?,
        val icon: String,
        val action: String?,
        val badgeCount: Int = 0
    )
}
