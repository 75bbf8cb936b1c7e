/*
 * Supplies News through LanguageBasedRepository, handing it a cache key prefix, a 15-minute
 * expiration, the cache manager, the language provider and an exception converter. doFetch is the
 * network step, asking NewsService for news in the language current at call time.
 */
package com.dorrito.news

import com.dorrito.core.error.EceExceptionConverter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class NewsRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val newsService: NewsService,
    exceptionConverter: EceExceptionConverter
) :
    LanguageBasedRepository<News>(
        EXPIRATION, KEY, cacheManager, currentLanguage, News::class.java, exceptionConverter
    ) {

    override fun doFetch(): Observable<News> {
        // The provider is read on every fetch, so a language change applies to the next fetch.
        return newsService.loadNews(language = currentLanguage.get())
    }

    companion object {
        private const val KEY = "NEWS_KEY-"
        /**
         * 15 * 60 * 1000 = 900,000 milliseconds.
         */
        private const val EXPIRATION: Long = 15 * 60 * 1000 // 15 min
    }
}
