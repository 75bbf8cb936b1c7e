package com.dorrito.wishlist.data

import com.dorrito.core.model.ApiStatus
import com.dorrito.wishlist.data.model.Wishlist
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in user's wishlist; every call needs the user's token.
 */
interface WishlistService {

    /**
     * Add and delete send the same three query parameters, but id differs: the shop or tile detail
     * uid when adding, the wish's own item id when deleting.
     */
    @GET("wishlist")
    fun loadWishlist(@Query("lang") language: String): Observable<Wishlist>

    // id is the detail uid of the shop or tile, type its wish type.
    @POST("wishlist")
    fun addWish(
        @Query("lang") language: String,
        @Query("id") id: Int,
        @Query("type") type: String
    ): Observable<ApiStatus>

    // id is the item id of the wish.
    @DELETE("wishlist")
    fun deleteWish(
        @Query("lang") language: String,
        @Query("id") id: Int,
        @Query("type") type: String
    ): Observable<ApiStatus>
}
