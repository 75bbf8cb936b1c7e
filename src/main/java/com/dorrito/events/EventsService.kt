/*
 * Retrofit endpoint GET events?lang=<language>, emitting the parsed Events.
 */
package com.dorrito.events

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface EventsService {

    @GET("events")
    fun loadEvents(@Query("lang") language: String): Observable<Events>
}
