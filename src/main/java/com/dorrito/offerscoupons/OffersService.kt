/*
 * Retrofit call that loads the offers for one language via the lang query.
 */
package com.dorrito.offerscoupons

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface OffersService {

    @GET("offers")
    fun loadOffers(@Query("lang") language: String): Observable<Offers>
}
