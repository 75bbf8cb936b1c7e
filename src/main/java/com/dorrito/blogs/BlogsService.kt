/*
 * Retrofit API that fetches the centre's blog list for one language.
 */
package com.dorrito.blogs

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface BlogsService {

    @GET("blogs")
    fun loadBlogs(@Query("lang") language: String): Observable<Blogs>
}
