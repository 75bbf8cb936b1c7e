package com.dorrito.events

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the EventsService, created from the app's Retrofit, and the repository as singletons.
 */
class EventsModule : Module() {
    init {
        // providesSingleton: the provider runs once, so one service proxy is shared.
        bind(EventsService::class.java).toProvider(EventsServiceProvider::class.java).providesSingleton()
        // One repository instance for every screen that injects it.
        bind(EventsRepository::class.java).singleton()
    }
}

internal class EventsServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<EventsService> {
    override fun get(): EventsService = retrofit.create(EventsService::class.java)
}
