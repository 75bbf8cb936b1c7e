/*
 * Loads offers for the current language from OffersService. The cache manager, key prefix,
 * expiration value, language provider and exception converter are all handed to the
 * LanguageBasedRepository base.
 */
package com.dorrito.offerscoupons

import com.dorrito.core.error.EceExceptionConverter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class OffersRepository @Inject constructor(
        cacheManager: CacheManager,
        @CurrentLanguage private val currentLanguage: Provider<String>,
        private val offersService: OffersService,
        exceptionConverter: EceExceptionConverter
): LanguageBasedRepository<Offers>(
        EXPIRATION,
        KEY,
        cacheManager,
        currentLanguage,
        Offers::class.java,
        exceptionConverter
) {

    companion object {
        private const val EXPIRATION: Long = 900_000L
        private const val KEY = "OFFERS_KEY-"
    }

    override fun doFetch(): Observable<Offers> {
        // The language is read from the provider on every fetch, so a changed language applies to
        // the next request.
        return offersService.loadOffers(currentLanguage.get())
    }
}
