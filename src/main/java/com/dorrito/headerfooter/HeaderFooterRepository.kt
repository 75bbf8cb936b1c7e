/*
 * Fetches the HeaderFooter through HeaderFooterService for the language the provider gives at call
 * time. Caching goes to LanguageBasedRepository under a key prefix with a fifteen-minute
 * expiration. Unlike EventsRepository, no exception converter is passed to the base.
 */
package com.dorrito.headerfooter

import com.dorrito.headerfooter.model.HeaderFooter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Provides the header footer for the current language.
 */
@Singleton
class HeaderFooterRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val headerFooterService: HeaderFooterService
) : LanguageBasedRepository<HeaderFooter>(
    EXPIRATION,
    KEY,
    cacheManager,
    currentLanguage,
    HeaderFooter::class.java
) {

    override fun doFetch(): Observable<HeaderFooter> {
        return headerFooterService.loadHeaderFooter(currentLanguage.get())
    }

    companion object {
        /**
         * 15 * 60 * 1000 = 900000, which is fifteen minutes in milliseconds.
         */
        private const val EXPIRATION = 15 * 60 * 1000L
        private const val KEY = "HEADER_FOOTER_KEY-"
    }
}
