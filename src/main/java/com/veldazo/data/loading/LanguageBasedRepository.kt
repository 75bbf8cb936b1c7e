package com.veldazo.data.loading

import com.veldazo.data.cache.CacheManager

import io.reactivex.rxjava3.core.Observable

import javax.inject.Provider

import timber.log.Timber

/**
 * A repository of one [T] loaded by [doFetch] and cached per language: the cache key is the given
 * key followed by the current language. Errors of the network loads go through the
 * [exceptionConverter], if there is one.
 */
abstract class LanguageBasedRepository<T : Any>(
    expiration: Long,
    private val key: String,
    cacheManager: CacheManager,
    private val currentLanguage: Provider<String>,
    structure: Class<T>,
    private val exceptionConverter: ExceptionConverter? = null
) : LocalRepository<T>(expiration, cacheManager, structure) {

    /** Loads [T] from the network. */
    protected abstract fun doFetch(): Observable<T>

    /** What [getOrDefault] gives when nothing can be loaded; none by default. */
    open fun getDefault(): T? = null

    /**
     * Language is read on every call, so changing it switches cache entries. Key "offers" with
     * language "en" gives "offersen", with no separator.
     */
    override fun getCacheKey(): String = key + currentLanguage.get()

    /**
     * Loads from the network and stores the result.
     */
    fun fetch(): Observable<T> = Observable.defer { doFetch() }
        .doOnNext { onUpdate(it) }
        .onErrorResumeNext { error -> Observable.error(exceptionConverter?.convert(error) ?: error) }

    /**
     * The unexpired cached value, else [fetch].
     */
    fun getValid(): Observable<T> = getFromCacheUnexpired().switchIfEmpty(fetch())

    /**
     * Like [getValid], but when the load fails an expired cached value is given instead.
     */
    fun get(): Observable<T> = getFromCacheUnexpired().switchIfEmpty(
        fetch().onErrorResumeNext { error -> getFromCache().switchIfEmpty(Observable.error(error)) }
    )

    /**
     * Like [getValid], but when the load fails [getDefault] is given instead, if there is one.
     */
    fun getOrDefault(): Observable<T> = getValid().onErrorResumeNext { error ->
        getDefault()?.let { Observable.just<T>(it) } ?: Observable.error(error)
    }

    /**
     * The cached value, even an expired one, then the freshly loaded one; then completes. A failed
     * load is an error only when nothing was cached.
     */
    fun stream(): Observable<T> = getFromCache().toList().flatMapObservable { cached ->
        if (cached.isEmpty()) {
            // Nothing is cached, so a failed load reaches the subscriber as an error.
            fetch()
        } else {
            // Cached values come first, even expired ones; fetch is subscribed only after they are
            // emitted.
            Observable.fromIterable(cached).concatWith(fetch().onErrorResumeNext { error ->
                Timber.w(error, "LanguageBasedRepository: load failed, cached value kept: key: %s", getCacheKey())
                // Completing empty leaves the cached value as the last emission instead of an
                // error.
                Observable.empty()
            })
        }
    }
}
