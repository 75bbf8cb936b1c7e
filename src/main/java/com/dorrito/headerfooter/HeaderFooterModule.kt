package com.dorrito.headerfooter

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the HeaderFooterService, created from the app's Retrofit, and the repository as singletons.
 */
class HeaderFooterModule : Module() {
    init {
        // providesSingleton: the provider runs once, and every injection gets the same service
        // proxy.
        bind(HeaderFooterService::class.java).toProvider(HeaderFooterServiceProvider::class.java).providesSingleton()
        // Singleton, so all screens observing the header/footer share one repository.
        bind(HeaderFooterRepository::class.java).singleton()
    }
}

internal class HeaderFooterServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<HeaderFooterService> {
    override fun get(): HeaderFooterService = retrofit.create(HeaderFooterService::class.java)
}
