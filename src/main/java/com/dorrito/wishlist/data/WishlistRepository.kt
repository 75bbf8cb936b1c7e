/*
 * Loads the current user's wishlist through a caching base repository and adds or deletes wishes
 * through WishlistService, passing the current language on every service call. Successful changes
 * invalidate the cache, and service errors pass through exConverter before reaching subscribers.
 */
package com.dorrito.wishlist.data

import com.dorrito.core.error.EceExceptionConverter
import com.dorrito.core.model.ApiStatus
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.Wishlist
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.commons.GlobalPreferences
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.CurrentUserId
import com.veldazo.data.loading.UserBasedRepository

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject
import javax.inject.Provider

class WishlistRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentUserId currentUserId: Provider<String?>,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val service: WishlistService,
    private val exConverter: EceExceptionConverter,
    private val globalPreferences: GlobalPreferences
) : UserBasedRepository<Wishlist>(
    expirationInMillis = EXPIRATION,
    cachingKey = KEY,
    cacheManager = cacheManager,
    currentLanguage = currentLanguage,
    currentUserId = currentUserId,
    classType = Wishlist::class.java,
    exConverter = exConverter
) {

    /**
     * Each add response clears the cache before flatMap calls fetch(), so the emitted wishlist is
     * loaded after the change. Errors from the add or from the follow-up fetch are both converted.
     */
    fun addWish(id: Int, type: String): Observable<Wishlist> =
        service.addWish(currentLanguage.get(), id, type)
            .doOnNext { invalidateCache() }
            .flatMap { fetch() }
            .onErrorResumeNext { error -> Observable.error(exConverter.convert(error)) }

    /**
     * Clears the cache only when the status code is the string "200"; any other status is emitted
     * unchanged and the cache is kept.
     */
    fun deleteWish(id: Int, type: String): Observable<ApiStatus> =
        service.deleteWish(currentLanguage.get(), id, type)
            .doOnNext { if (it.statusCode == "200") invalidateCache() }
            .onErrorResumeNext { error -> Observable.error(exConverter.convert(error)) }

    /**
     * An empty access token skips the repository and emits DEFAULT_WISHLIST without any service
     * call.
     */
    fun fetchIfLoggedInOrDefault(): Observable<Wishlist> =
        if (globalPreferences.accessToken.isNotEmpty()) {
            getOrDefault()
        } else {
            Observable.just(DEFAULT_WISHLIST)
        }

    override fun getDefault() = DEFAULT_WISHLIST
    override fun doFetch() = service.loadWishlist(currentLanguage.get())

    companion object {
        // 600,000 ms is ten minutes.
        private const val EXPIRATION = 600_000L
        private const val KEY = "WISHLIST_KEY-"

        val DEFAULT_WISHLIST = Wishlist().apply {
            wishlist = listOf(Wish())
        }
    }
}
