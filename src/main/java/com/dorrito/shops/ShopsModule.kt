package com.dorrito.shops

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the ShopsService, created from the app's Retrofit, and the repositories as singletons.
 */
class ShopsModule : Module() {
    init {
        // providesSingleton keeps the first service the provider returns, so Retrofit builds the
        // ShopsService proxy only once.
        bind(ShopsService::class.java).toProvider(ShopsServiceProvider::class.java).providesSingleton()
        bind(ShopsRepository::class.java).singleton()
        bind(ShopCategoriesRepository::class.java).singleton()
    }
}

internal class ShopsServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<ShopsService> {
    override fun get(): ShopsService = retrofit.create(ShopsService::class.java)
}
