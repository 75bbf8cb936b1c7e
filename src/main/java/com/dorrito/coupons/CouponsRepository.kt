/*
 * Fetches coupons from the coupons endpoint in the language that is current at fetch time. Expiry,
 * cache key, cache manager, language provider and error converter all go to
 * LanguageBasedRepository.
 */
package com.dorrito.coupons

import com.dorrito.core.error.EceExceptionConverter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Coupons cached per language, like the offers they are shown with.
 */
@Singleton
class CouponsRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val couponsService: CouponsService,
    exceptionConverter: EceExceptionConverter
) : LanguageBasedRepository<Coupons>(
    EXPIRATION,
    KEY,
    cacheManager,
    currentLanguage,
    Coupons::class.java,
    exceptionConverter
) {

    /**
     * Reads the language provider on every fetch, so a changed language reaches the next request.
     */
    override fun doFetch(): Observable<Coupons> {
        return couponsService.loadCoupons(currentLanguage.get())
    }

    companion object {
        /**
         * In milliseconds: 15 × 60 × 1000 = 900,000.
         */
        private const val EXPIRATION = 15 * 60 * 1000L // 15 min
        /**
         * Passed to the base repository as the cache key.
         */
        private const val KEY = "COUPONS_KEY-"
    }
}
