/*
 * Fetches orders through the service. The UserBasedRepository base receives the expiry, key
 * prefix, cache manager, language and user id providers, and the exception converter, and handles
 * reuse of earlier results.
 */
package com.dorrito.orders

import com.dorrito.core.error.EceExceptionConverter
import com.dorrito.orders.model.Orders
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.CurrentUserId
import com.veldazo.data.loading.UserBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The orders of the signed-in user, cached per user and language.
 */
@Singleton
class OrdersRepository @Inject constructor(
    cacheManager: CacheManager,
    @CurrentUserId currentUserId: Provider<String>,
    @CurrentLanguage private val currentLanguage: Provider<String>,
    private val service: OrdersService,
    exceptionConverter: EceExceptionConverter
) : UserBasedRepository<Orders>(EXPIRATION, KEY, cacheManager, currentLanguage, currentUserId, Orders::class.java, exceptionConverter) {

    /**
     * The language provider is read on each fetch, so a language change applies to the next load,
     * not only at construction.
     */
    override fun doFetch(): Observable<Orders> = service.loadOrders(currentLanguage.get())

    companion object {
        // Expiry in milliseconds passed to the base: 15 × 60 × 1000 = 900000.
        private const val EXPIRATION = 15 * 60 * 1000L // 15 min
        private const val KEY = "ORDERS_KEY-"
    }
}
