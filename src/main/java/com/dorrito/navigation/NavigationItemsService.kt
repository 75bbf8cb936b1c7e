/*
 * Retrofit call that loads the navigation data for one language, sent as the lang query parameter.
 */
package com.dorrito.navigation

import com.dorrito.navigation.model.NavigationItems
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface NavigationItemsService {

    @GET("navigation")
    fun loadNavigation(@Query("lang") language: String): Observable<NavigationItems>
}
