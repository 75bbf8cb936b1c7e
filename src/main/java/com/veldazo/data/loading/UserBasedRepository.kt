package com.veldazo.data.loading

import com.veldazo.data.cache.CacheManager

import io.reactivex.rxjava3.core.Observable

import javax.inject.Provider

/**
 * A [LanguageBasedRepository] cached per user as well: the cache key is the given key, the current
 * language and the current user id. Repositories that load with [RequestParams] override
 * [doFetch] and [getCacheKey] with params.
 */
abstract class UserBasedRepository<T : Any> : LanguageBasedRepository<T> {

    /**
     * Read each time a key is built, so a user change switches cache entries. Key "offers",
     * language "en" and user "42" give "offersen42"; a null user gives "offersen".
     */
    private val currentUserId: Provider<out String?>

    constructor(
        expiration: Long,
        key: String,
        cacheManager: CacheManager,
        currentLanguage: Provider<String>,
        currentUserId: Provider<out String?>,
        structure: Class<T>
    ) : super(expiration, key, cacheManager, currentLanguage, structure) {
        this.currentUserId = currentUserId
    }

    constructor(
        expirationInMillis: Long,
        cachingKey: String,
        cacheManager: CacheManager,
        currentLanguage: Provider<String>,
        currentUserId: Provider<out String?>,
        classType: Class<T>,
        exConverter: ExceptionConverter?
    ) : super(expirationInMillis, cachingKey, cacheManager, currentLanguage, classType, exConverter) {
        this.currentUserId = currentUserId
    }

    /**
     * Key of the current language and user.
     */
    @get:JvmName("getUserCacheKey")
    protected val cacheKey: String
        get() = super.getCacheKey() + currentUserId.get().orEmpty()

    /**
     * The getter above is renamed getUserCacheKey because its default JVM name would clash with
     * this method.
     */
    override fun getCacheKey(): String = cacheKey

    /**
     * Repositories that only load with [RequestParams] need not override this.
     */
    override fun doFetch(): Observable<T> =
        Observable.error(UnsupportedOperationException("${javaClass.simpleName} loads with RequestParams only"))

    /**
     * If not overridden, this falls back to doFetch(), which fails unless a subclass overrides it
     * too.
     */
    protected open fun doFetch(params: RequestParams): Observable<T> = doFetch()

    /**
     * By default params are ignored, so loads with different params share one cache entry.
     */
    protected open fun getCacheKey(params: RequestParams): String = cacheKey
}
