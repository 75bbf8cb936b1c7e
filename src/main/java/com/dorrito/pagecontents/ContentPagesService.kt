/*
 * Retrofit GET on the contentpages path, with the language sent as the lang query parameter.
 */
package com.dorrito.pagecontents

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ContentPagesService {

    @GET("contentpages")
    fun loadContentPages(@Query("lang") language: String): Observable<ContentPages>
}
