/*
 * Looks up one DataPage in the navigation items stream by matching a menu action and, if one is
 * given, a submenu action. Each NavigationItems emission goes through find, and a missing link
 * throws there, which map turns into a stream error. Each returned DataPage has an empty key.
 */
package com.dorrito.navigation

import com.dorrito.navigation.model.NavigationItems

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

import javax.inject.Inject

class GetNavigationItemUseCase @Inject constructor(private val navigationItemsUseCase: GetNavigationItemsUseCase) {

    fun execute(dataPageKey: DataPageKey): Observable<DataPage> {
        // If the items stream completes without emitting, subscribers get the same not-found
        // IllegalStateException instead of a silent completion.
        return navigationItemsUseCase.execute()
            .switchIfEmpty(ObservableSource { observer ->
                Observable.error<NavigationItems>(createException(dataPageKey)).subscribe(observer)
            })
            .map { tabs -> find(tabs, dataPageKey) }
    }

    private fun find(nav: NavigationItems, dataPageKey: DataPageKey): DataPage {
        return nav.menu?.normalLinks
            ?.firstOrNull { link -> link.action == dataPageKey.menuAction }
            ?.let { menuTab ->
                if (dataPageKey.submenuAction.isNullOrEmpty()) {
                    // With no submenu action, the menu link itself supplies title and body, and a
                    // null text or content becomes an empty string.
                    DataPage("", menuTab.text ?: "", menuTab.content ?: "")
                } else {
                    menuTab.subLinks
                        ?.firstOrNull { subtab -> subtab.action == dataPageKey.submenuAction }
                        ?.let { DataPage("", it.text ?: "", it.content ?: "") }
                        ?: throw createException(dataPageKey)
                }
            } ?: throw createException(dataPageKey)
    }

    private fun createException(dataPageKey: DataPageKey): IllegalStateException {
        return IllegalStateException(
            "data page not found by keys ${dataPageKey.menuAction}, ${dataPageKey.submenuAction}"
        )
    }
}
