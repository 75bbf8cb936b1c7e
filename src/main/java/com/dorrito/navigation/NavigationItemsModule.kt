/*
 * Registers the navigation dependencies in a Toothpick module. The service interface is built by
 * the app's Retrofit through the provider class below, and the repository is bound as one shared
 * instance.
 */
package com.dorrito.navigation

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the NavigationItemsService, created from the app's Retrofit, and the repository as singletons.
 */
class NavigationItemsModule : Module() {
    init {
        bind(NavigationItemsService::class.java).toProvider(NavigationItemsServiceProvider::class.java).providesSingleton()
        bind(NavigationItemsRepository::class.java).singleton()
    }
}

internal class NavigationItemsServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<NavigationItemsService> {
    override fun get(): NavigationItemsService = retrofit.create(NavigationItemsService::class.java)
}
