/*
 * Caches and loads the attachments of one order, with a separate cache entry per order id. Every
 * request arrives as a generic RequestParams and is cast to AttachmentsRequestParams, so any other
 * params type throws ClassCastException. getValidAttachments first asks the cache for an unexpired
 * value under the order's key. It calls the service only when the cache emits nothing, then stores
 * each fetched result under that same key.
 */
package com.dorrito.orders

import com.dorrito.core.error.EceExceptionConverter
import com.dorrito.orders.model.Attachments
import com.dorrito.orders.model.AttachmentsRequestParams
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.CurrentUserId
import com.veldazo.data.loading.RequestParams
import com.veldazo.data.loading.UserBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class AttachmentsRepository @Inject constructor(
        cacheManager: CacheManager,
        @CurrentUserId currentUserId: Provider<String>,
        @CurrentLanguage private val currentLanguage: Provider<String>,
        private val service: OrdersService,
        exceptionConverter: EceExceptionConverter
) : UserBasedRepository<Attachments>(EXPIRATION, KEY, cacheManager, currentLanguage, currentUserId, Attachments::class.java, exceptionConverter) {

    override fun doFetch(params: RequestParams): Observable<Attachments> = (params as AttachmentsRequestParams).let {
            service.loadAttachments(it.orderId)
    }


    override fun getCacheKey(requestParams: RequestParams): String = (requestParams as AttachmentsRequestParams).let {
        return@let getAttachmentsCacheKey(it.orderId)
    }

    private fun getAttachmentsCacheKey(id: String): String {
        // Appending the id to the inherited cacheKey gives each order its own entry; for order id
        // "42" the key is cacheKey followed by "42".
        return cacheKey + id
    }

    fun getValidAttachments(params: RequestParams): Observable<Attachments> = cacheManager
        .getObjectObservableUnexpired(getCacheKey(params), classType)
        .switchIfEmpty(Observable.defer {
            // The key is recomputed here and matches the lookup key because both come only from
            // params.orderId.
            doFetch(params).doOnNext { cacheManager.putObject(getCacheKey(params), it, expiration) }
        })

    companion object {
        // The product is computed as Int and then widened: 15 * 60 * 1000 = 900000, well within
        // Int range.
        private const val EXPIRATION = (15 * 60 * 1000).toLong()
        private const val KEY = "ATTACHMENTS_KEY-"
    }
}
