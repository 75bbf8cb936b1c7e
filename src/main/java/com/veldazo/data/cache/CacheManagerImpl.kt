/*
 * Backs the app's cache with Storo. The checks and writes call it at once, while every read goes
 * through read, which checks expiry and fetches the value only when its observable is subscribed.
 */
package com.veldazo.data.cache

import io.reactivex.rxjava3.core.Observable

import java.lang.reflect.Type

import st.lowlevel.storo.Storo

/**
 * [CacheManager] on Storo, which has to be initialized (StoroBuilder) before the first read or
 * write. Reads run when the observables are subscribed.
 */
class CacheManagerImpl : CacheManager {

    override fun hasValidObjectObservable(key: String): Observable<Boolean> =
        Observable.fromCallable { hasValidObject(key) }

    /**
     * contains comes first, so a missing key gives false without asking hasExpired.
     */
    override fun hasValidObject(key: String): Boolean = Storo.contains(key) && !Storo.hasExpired(key)

    override fun expireKey(key: String) {
        if (Storo.contains(key)) Storo.setExpiry(key, 0L)
    }

    override fun deleteObject(key: String) {
        Storo.delete(key)
    }

    /**
     * requireNotNull runs at call time, so a null classType throws IllegalArgumentException before
     * any observable exists.
     */
    override fun <T : Any> getObjectObservableUnexpired(key: String, classType: Class<T>?): Observable<T> =
        read(key, requireNotNull(classType), onlyValid = true)

    override fun <T : Any> getObjectObservableEvenExpired(key: String, classType: Class<T>?): Observable<T> =
        read(key, requireNotNull(classType), onlyValid = false)

    override fun <T : Any> getListObservableUnexpired(key: String, type: Type): Observable<MutableList<T>> =
        read(key, type, onlyValid = true)

    override fun <T : Any> getListObservableEvenExpired(key: String, type: Type): Observable<MutableList<T>> =
        read(key, type, onlyValid = false)

    override fun putObject(key: String, value: Any?, expiration: Long) {
        Storo.put(key, value, expiration)
    }

    override fun updateExpiration(key: String, expiration: Long) {
        if (Storo.contains(key)) Storo.setExpiry(key, expiration)
    }

    private fun <R : Any> read(key: String, type: Type, onlyValid: Boolean): Observable<R> = Observable.defer {
        // With onlyValid false, the expiry check is skipped and an expired value is still
        // returned. A key Storo cannot find gives null.
        val value: R? = if (onlyValid && !hasValidObject(key)) null else Storo.get<R>(key, type)
        // Null becomes an empty completion, which lets callers chain switchIfEmpty to a network
        // load.
        if (value == null) Observable.empty() else Observable.just<R>(value)
    }
}
