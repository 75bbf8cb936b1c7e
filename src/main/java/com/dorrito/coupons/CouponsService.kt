/*
 * Retrofit endpoint GET coupons?lang=<language>, emitting the parsed Coupons.
 */
package com.dorrito.coupons

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CouponsService {

    @GET("coupons")
    fun loadCoupons(@Query("lang") language: String): Observable<Coupons>
}
