/*
 * Wraps a CacheManager around one cache key chosen by the subclass, offering reads, writes, expiry
 * changes and deletes for either a single object or a list. Single-object reads need a Class-based
 * constructor and list reads need a Type-based one. Whichever of the two is not supplied stays
 * null, and the read that needs it throws. Writes go through the protected onUpdate hooks, which
 * store values with the expiration given at construction. The Unexpired and EvenExpired read pairs
 * call the matching CacheManager methods with the same key.
 */
package com.veldazo.data.loading

import com.veldazo.data.cache.CacheManager

import io.reactivex.rxjava3.core.Observable

import java.lang.reflect.Type

import timber.log.Timber

/**
 * Reads and writes a single object or a list of [T] in the [CacheManager] under the key given by [getCacheKey].
 */
abstract class LocalRepository<T : Any> {

    /** Key under which this repository's data is cached. **/
    protected abstract fun getCacheKey(): String
    /**
     * Set only by the Class constructors; it stays null otherwise, which makes
     * getFromCacheUnexpired and getFromCache throw.
     */
    protected var classType: Class<T>? = null
    /**
     * Set only by the Type constructors; it stays null otherwise, which makes the two list reads
     * throw.
     */
    protected var type: Type? = null

    @JvmField
    internal val cacheManager: CacheManager
    @JvmField
    internal val expiration: Long

    constructor(expiration: Long, cacheManager: CacheManager, classType: Class<T>) {
        this.expiration = expiration
        this.cacheManager = cacheManager
        this.classType = classType
    }

    constructor(expiration: Long, cacheManager: CacheManager, type: Type) {
        this.expiration = expiration
        this.cacheManager = cacheManager
        this.type = type
    }

    /**
     * The internal constructors store an expiration of 0, which is then passed to every putObject
     * call made by the update hooks.
     */
    internal constructor(cacheManager: CacheManager, classType: Class<T>) {
        this.expiration = 0L
        this.cacheManager = cacheManager
        this.classType = classType
    }

    internal constructor(cacheManager: CacheManager, type: Type) {
        this.expiration = 0L
        this.cacheManager = cacheManager
        this.type = type
    }

    fun hasValidObjectObservable(): Observable<Boolean> {
        return cacheManager.hasValidObjectObservable(getCacheKey())
    }

    fun hasValidObject(): Boolean {
        return cacheManager.hasValidObject(getCacheKey())
    }

    fun invalidateCache() {
        Timber.d("LocalRepository: Invalidate cache: key: %s", getCacheKey())
        cacheManager.expireKey(getCacheKey())
    }

    fun deleteObject() {
        Timber.d("LocalRepository: Delete object: key: %s", getCacheKey())
        cacheManager.deleteObject(getCacheKey())
    }

    /**
     * Fails with IllegalArgumentException before touching the cache when the repository was built
     * with a Type; the !! below relies on this check.
     */
    fun getFromCacheUnexpired(): Observable<T> {
        if (classType == null) {
            throw  IllegalArgumentException("ClassType is null")
        }

        Timber.d("LocalRepository: fromCacheUnexpired: key: %s", getCacheKey())
        return cacheManager.getObjectObservableUnexpired(getCacheKey(), classType!!)
    }

    /**
     * Same guard for list reads, which need a Type constructor; unlike the single-object read,
     * nothing is logged here.
     */
    fun getFromCacheUnexpiredList(): Observable<MutableList<T>> {
        if (type == null) {
            throw  IllegalArgumentException("Type is null")
        }

        return cacheManager.getListObservableUnexpired(getCacheKey(), type!!)
    }

    fun getFromCache(): Observable<T> {
        if (classType == null) {
            throw  IllegalArgumentException("ClassType is null")
        }
        return cacheManager.getObjectObservableEvenExpired(getCacheKey(), classType!!)
    }

    fun getFromCacheList(): Observable<MutableList<T>> {
        if (type == null) {
            throw  IllegalArgumentException("Type is null")
        }
        return cacheManager.getListObservableEvenExpired(getCacheKey(), type!!)
    }

    /**
     * Changes only the stored entry's expiration; later onUpdate calls still pass the
     * constructor's expiration.
     */
    fun updateCacheExpiration(expirationTime: Long) {
        return cacheManager.updateExpiration(getCacheKey(), expirationTime)
    }

    /**
     * Open so subclasses can add work; calling super keeps the write with the constructor's
     * expiration.
     */
    protected open fun onUpdate(value: T) {
        Timber.d("LocalRepository: onUpdate: key: %s", getCacheKey())
        cacheManager.putObject(getCacheKey(), value, expiration)  //Puts or updates the response!
    }

    /**
     * Stores the whole list as one object under the same key, so it shares that slot with
     * onUpdate; nothing is logged here.
     */
    protected open fun onUpdateList(values: List<T>) {
        cacheManager.putObject(getCacheKey(), values, expiration)  //Puts or updates the response!
    }


}
