/*
 * Supplies app settings through a language-based cached repository: doFetch builds a default value
 * with both flags off, and update passes new settings on to the base class's onUpdate.
 */
package com.dorrito.settings

import com.dorrito.core.error.EceExceptionConverter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider

/**
 * The repository of the settings of the app.
 */
class SettingsRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    exceptionConverter: EceExceptionConverter
) : LanguageBasedRepository<Settings>(
    EXPIRATION,
    KEY,
    cacheManager,
    currentLanguage,
    Settings::class.java,
    exceptionConverter
) {

    /**
     * Update the settings of the app
     */
    fun update(settings: Settings) {
        super.onUpdate(settings)
    }

    /**
     * Emits one fixed Settings value with both flags false, the same as the data class defaults.
     */
    override fun doFetch(): Observable<Settings> {
        return Observable.just(Settings(
            displayWishlist = false,
            displayProfile = false,
        ))
    }

    companion object {
        /**
         * Expiration in milliseconds: 24 × 60 × 60 × 1000.
         */
        private const val EXPIRATION = 86400000L // 1 Day
        private const val KEY = "SETTINGS_KEY-"
    }
}
