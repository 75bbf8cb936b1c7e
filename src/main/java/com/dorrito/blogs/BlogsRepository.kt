/*
 * Fetches blogs for the current language through BlogsService and configures its
 * LanguageBasedRepository base with a 15-minute expiration, a key prefix, the cache manager, the
 * language provider and an exception converter.
 */
package com.dorrito.blogs

import com.dorrito.core.error.EceExceptionConverter
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class BlogsRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val blogsService: BlogsService,
    exceptionConverter: EceExceptionConverter
) : LanguageBasedRepository<Blogs>(
    EXPIRATION,
    KEY,
    cacheManager,
    currentLanguage,
    Blogs::class.java,
    exceptionConverter
) {

    /**
     * The language provider is read on every fetch, so each request uses whatever language is
     * current at that moment.
     */
    override fun doFetch(): Observable<Blogs> {
        return blogsService.loadBlogs(currentLanguage.get())
    }

    companion object {
        /**
         * 15 * 60,000 = 900,000 ms.
         */
        private const val EXPIRATION = 15 * 60_000L // 15 min in ms
        private const val KEY = "BLOGS_KEY-"
    }
}
