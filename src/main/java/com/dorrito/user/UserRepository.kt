/*
 * Singleton user cache built on UserBasedRepository. It hands the base a fixed key, an expiration,
 * the User class and both Providers, and supplies only the network fetch. doFetch reads the
 * language Provider on every call, so each fetch uses whatever language is current at that moment.
 */
package com.dorrito.user

import com.dorrito.user.model.User
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.CurrentUserId
import com.veldazo.data.loading.UserBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentUserId currentUserId: Provider<String>,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val userService: UserService
) : UserBasedRepository<User>(
    expiration = EXPIRATION,
    key = KEY,
    cacheManager = cacheManager,
    currentLanguage = currentLanguage,
    currentUserId = currentUserId,
    structure = User::class.java
) {

    override fun doFetch(): Observable<User> {
        return userService.loadUser(currentLanguage.get())
    }

    companion object {
        private const val KEY = "USER_KEY-"
        /**
         * 5 * 60 * 1000 = 300,000, which is five minutes if the base class counts milliseconds.
         */
        private const val EXPIRATION = 5 * 60 * 1000L
    }
}
