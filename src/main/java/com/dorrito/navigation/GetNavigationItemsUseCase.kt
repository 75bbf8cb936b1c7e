package com.dorrito.navigation

import com.dorrito.navigation.model.NavigationItems

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

import timber.log.Timber

class GetNavigationItemsUseCase @Inject constructor(private val navigationItemsRepository: NavigationItemsRepository) {

    fun execute(): Observable<NavigationItems> {
        return navigationItemsRepository.stream()
            .map {
                // Account and wishlist entries are removed from the emitted object in place, so
                // every holder of that instance sees the change. Null lists are left as they are.
                it.menu?.iconLinks?.removeIf { icon ->
                    icon.action == "account_screen" || icon.action == "wishlist_screen"
                }
                it.tabBar?.removeIf { tab ->
                    tab.action == "account_screen" || tab.action == "wishlist_screen"
                }
                it
            }
            .doOnError{Timber.e(it, "Error in GetNavigationItemsUseCase")}
    }
}
