/*
 * Supplies NavigationItems for the current language by extending LanguageBasedRepository. It
 * passes the base class an expiration, a cache key prefix, the cache manager, the language
 * provider and the model class, and supplies the fetch in doFetch.
 */
package com.dorrito.navigation

import com.dorrito.navigation.model.NavigationItems
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class NavigationItemsRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val navigationItemsService: NavigationItemsService
) : LanguageBasedRepository<NavigationItems>(
    EXPIRATION,
    KEY,
    cacheManager,
    currentLanguage,
    NavigationItems::class.java
) {

    override fun doFetch(): Observable<NavigationItems> {
        // The language is read from the provider on each fetch, not fixed when the repository is
        // built.
        return navigationItemsService.loadNavigation(currentLanguage.get())
    }

    companion object {
        private const val EXPIRATION: Long = 900000
        private const val KEY = "NAVIGATION_KEY-"
    }
}
