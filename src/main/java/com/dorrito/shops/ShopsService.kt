/*
 * Retrofit API for the shop list and shop categories. Both GET calls send the language as the lang
 * query parameter.
 */
package com.dorrito.shops

import com.dorrito.shops.model.ShopCategories
import com.dorrito.shops.model.Shops
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ShopsService {

    @GET("shops")
    fun loadShops(@Query("lang") language: String): Observable<Shops>

    @GET("shops/categories")
    fun loadShopCategories(@Query("lang") language: String): Observable<ShopCategories>
}
