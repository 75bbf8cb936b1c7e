/*
 * Passes the navigation items stream through after deleting account and wishlist entries from the
 * menu's icon links and from the tab bar, and logs any error.
 */
package com.dorrito.navigation

import com.dorrito.navigation.model.NavigationItems

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

import timber.log.Timber

class GetNavigationItemsUseCase @Inject constructor(private val navigationItemsRepository: NavigationItemsRepository) {

    fun execute(): Observable<NavigationItems> {
        return navigationItemsRepository.stream()
            .map {
                // removeIf changes these lists inside the emitted object in place, and that same
                // object is returned; a null menu, icon list or tab bar is skipped.
                it.menu?.iconLinks?.removeIf { icon ->
                    icon.action == NavigationItems.ACCOUNT_APP_BAR_KEY || icon.action == NavigationItems.WISHLIST_APP_BAR_KEY
                }
                it.tabBar?.removeIf { tab ->
                    tab.action == NavigationItems.ACCOUNT_APP_BAR_KEY || tab.action == NavigationItems.WISHLIST_APP_BAR_KEY
                }
                it
            }
            .doOnError{Timber.e(it, "Error in GetNavigationItemsUseCase")}
    }
}
