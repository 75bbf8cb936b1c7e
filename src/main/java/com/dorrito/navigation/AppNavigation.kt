package com.dorrito.navigation

/**
 * Opens the app's screens from feature modules that cannot reach the activity's navigation.
 */
interface AppNavigation {
    /**
     * Each call opens one screen; implementations live where the activity's navigation can be
     * reached.
     */
    fun openCenterInfoScreen()
    fun openCreditCheckScreen()
    /**
     * The key picks the page by menu action and, for a sub page, its sub link action.
     */
    fun openDetailScreen(dataPageKey: DataPageKey)
    fun openDataProtectionScreen(dataPageKey: DataPageKey)
    fun openShopsGastronomieScreen()
    fun openNewsEventsScreen()
    fun openOffersScreen()
    fun openContentFragment(titleStr: String, urlStr: String)
    fun openAccount()
    fun openWishlist()
    fun openHome()
}
