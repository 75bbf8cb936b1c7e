package com.dorrito.offerscoupons

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the OffersService, created from the app's Retrofit, and the repository as singletons.
 */
class OffersModule : Module() {
    init {
        // One OffersService per scope, built by the provider below. The repository is also a
        // singleton.
        bind(OffersService::class.java).toProvider(OffersServiceProvider::class.java).providesSingleton()
        bind(OffersRepository::class.java).singleton()
    }
}

/**
 * Builds the service from the scope's Retrofit using the interface's annotations.
 */
internal class OffersServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<OffersService> {
    override fun get(): OffersService = retrofit.create(OffersService::class.java)
}
