/*
 * Supplies Teasers through a language-based, cached repository whose fetch step calls
 * TeasersService with the current language.
 */
package com.dorrito.teasers

import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class TeasersRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val teasersService: TeasersService
) : LanguageBasedRepository<Teasers>(EXPIRATION, KEY, cacheManager, currentLanguage, Teasers::class.java) {

    companion object {
        /**
         * Evaluates to 900,000 and is passed to the base class as the cache expiration.
         */
        private const val EXPIRATION = 15 * 60 * 1000L
        private const val KEY = "TEASERS_KEY-"
    }

    /**
     * currentLanguage is a Provider, so the language is read on each fetch rather than once at
     * construction.
     */
    override fun doFetch(): Observable<Teasers> = teasersService.loadTeasers(currentLanguage.get())
}
