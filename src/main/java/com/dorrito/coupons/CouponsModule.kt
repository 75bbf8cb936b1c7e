package com.dorrito.coupons

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the CouponsService, created from the app's Retrofit, and the repository as singletons.
 */
class CouponsModule : Module() {
    init {
        // providesSingleton: the provider runs once, so Retrofit creates only one service proxy.
        bind(CouponsService::class.java).toProvider(CouponsServiceProvider::class.java).providesSingleton()
        // One repository instance, and so one cache, for everything that injects it.
        bind(CouponsRepository::class.java).singleton()
    }
}

internal class CouponsServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<CouponsService> {
    override fun get(): CouponsService = retrofit.create(CouponsService::class.java)
}
