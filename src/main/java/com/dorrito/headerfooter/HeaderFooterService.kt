/*
 * Retrofit endpoint GET headerfooter?lang=<language>, emitting the whole parsed HeaderFooter model
 * from one response.
 */
package com.dorrito.headerfooter

import com.dorrito.headerfooter.model.HeaderFooter
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface HeaderFooterService {

    @GET("headerfooter")
    fun loadHeaderFooter(@Query("lang") language: String): Observable<HeaderFooter>
}
