/*
 * Retrofit API that loads teasers, sending the language as the lang query parameter.
 */
package com.dorrito.teasers

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TeasersService {

    @GET("teasers")
    fun loadTeasers(@Query("lang") language: String): Observable<Teasers>
}
