package com.dorrito.news

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit implements this interface; NewsServiceProvider creates the instance.
 */
interface NewsService {

    // The repository passes the language as the query.
    @GET("news")
    fun loadNews(@Query("lang") language: String): Observable<News>
}
