package com.dorrito.teasers

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the TeasersService, created from the app's Retrofit, and the repository as singletons.
 */
class TeasersModule : Module() {
    init {
        // providesSingleton keeps the first service the provider returns, so Retrofit creates the
        // proxy only once.
        bind(TeasersService::class.java).toProvider(TeasersServiceProvider::class.java).providesSingleton()
        bind(TeasersRepository::class.java).singleton()
    }
}

internal class TeasersServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<TeasersService> {
    override fun get(): TeasersService = retrofit.create(TeasersService::class.java)
}
