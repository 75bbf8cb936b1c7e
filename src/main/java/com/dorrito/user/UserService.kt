package com.dorrito.user

import com.dorrito.user.model.User
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Needs the signed-in user's token; the backend answers 401 without it.
 */
interface UserService {

    /**
     * Emits the parsed User; an HTTP error such as 401 arrives through onError.
     */
    @GET("user")
    fun loadUser(@Query("lang") language: String): Observable<User>
}
