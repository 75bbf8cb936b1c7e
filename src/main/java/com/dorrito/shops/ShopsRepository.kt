/*
 * Supplies shop data for the current language by fetching it through ShopsService. Caching, expiry
 * and error conversion are left to the LanguageBasedRepository base, which receives the key
 * prefix, the lifetime and the converter.
 */
package com.dorrito.shops

import com.dorrito.core.error.EceExceptionConverter
import com.dorrito.shops.model.Shops
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ShopsRepository @Inject constructor(cacheManager: CacheManager,
                                          @CurrentLanguage private val currentLanguage: Provider<String>,
                                          private val shopsService: ShopsService,
                                          exceptionConverter: EceExceptionConverter
                          ) : LanguageBasedRepository<Shops>(EXPIRATION, KEY, cacheManager, currentLanguage, Shops::class.java, exceptionConverter) {
    override fun doFetch(): Observable<Shops> {
        // The language provider is read at fetch time, so a change of language applies to the next
        // fetch.
        return shopsService.loadShops(currentLanguage.get())
    }

    companion object {
        /**
         * Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000.
         */
        private const val EXPIRATION = 15 * 60 * 1000L
        private const val KEY = "SHOPS_KEY-"
    }
}
