package com.dorrito.wishlist.data

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the WishlistService, created from the app's Retrofit, and the repository as singletons.
 */
class WishlistModule : Module() {
    init {
        bind(WishlistService::class.java).toProvider(WishlistServiceProvider::class.java).providesSingleton()
        bind(WishlistRepository::class.java).singleton()
    }
}

/**
 * providesSingleton keeps the first WishlistService this returns, so Retrofit's create runs once
 * for the app.
 */
internal class WishlistServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<WishlistService> {
    override fun get(): WishlistService = retrofit.create(WishlistService::class.java)
}
