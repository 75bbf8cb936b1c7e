/*
 * Retrofit API that fetches the app configuration for one language.
 */
package com.dorrito.content

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface AppContentService {

    @GET("appcontent")
    fun loadAppContent(@Query("lang") language: String): Observable<AppContent>
}
