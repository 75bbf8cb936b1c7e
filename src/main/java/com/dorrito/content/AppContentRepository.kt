/*
 * Loads the app configuration for the current language from AppContentService. Caching and expiry
 * are left to the LanguageBasedRepository base, which is configured here with a lifetime, a key,
 * the cache manager and the content class.
 */
package com.dorrito.content

import com.dorrito.core.error.EceExceptionConverter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The app configuration (centre name, stage image, per-language pages and URLs), cached per
 * language.
 */
@Singleton
class AppContentRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val appContentService: AppContentService,
    exceptionConverter: EceExceptionConverter
) : LanguageBasedRepository<AppContent>(
    EXPIRATION,
    KEY,
    cacheManager,
    currentLanguage,
    AppContent::class.java,
    exceptionConverter
) {

    override fun doFetch(): Observable<AppContent> {
        // The language is read from the provider on every fetch, so each fetch uses the language
        // in force at that moment rather than the one at construction.
        return appContentService.loadAppContent(currentLanguage.get())
    }

    companion object {
        /**
         * Computed as a Long: 15 * 60 * 1000 = 900000.
         */
        private const val EXPIRATION = 15 * 60 * 1000L // 15 min
        private const val KEY = "APP_CONTENT_KEY-"
    }
}
