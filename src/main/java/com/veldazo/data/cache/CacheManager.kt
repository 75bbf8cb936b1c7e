package com.veldazo.data.cache

import io.reactivex.rxjava3.core.Observable

import java.lang.reflect.Type

/**
 * Disk cache of objects under string keys, each with its own expiration. An expired object stays
 * readable through the "EvenExpired" reads until it is deleted or overwritten.
 */
interface CacheManager {

    /** Emits whether an unexpired object is cached under [key]. */
    fun hasValidObjectObservable(key: String): Observable<Boolean>

    /**
     * Same test as hasValidObjectObservable, but run at once on the calling thread.
     */
    fun hasValidObject(key: String): Boolean

    /** Marks the object under [key] as expired, keeping it. */
    fun expireKey(key: String)

    /**
     * Unlike expireKey this removes the object, so the even-expired reads find nothing afterwards.
     */
    fun deleteObject(key: String)

    /** Emits the unexpired object under [key]; completes empty when there is none. */
    fun <T : Any> getObjectObservableUnexpired(key: String, classType: Class<T>?): Observable<T>

    /** Emits the object under [key] even if it has expired; completes empty when there is none. */
    fun <T : Any> getObjectObservableEvenExpired(key: String, classType: Class<T>?): Observable<T>

    /**
     * Takes a Type, not a Class, so a generic list type keeps its element type when read back.
     */
    fun <T : Any> getListObservableUnexpired(key: String, type: Type): Observable<MutableList<T>>

    /**
     * Emits even an expired list; completes empty when there is none.
     */
    fun <T : Any> getListObservableEvenExpired(key: String, type: Type): Observable<MutableList<T>>

    /** Stores [value] under [key], expiring [expiration] ms from now. */
    fun putObject(key: String, value: Any?, expiration: Long)

    /** Lets the object under [key] expire [expiration] ms from now. */
    fun updateExpiration(key: String, expiration: Long)
}
