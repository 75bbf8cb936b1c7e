package com.dorrito.orders

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the OrdersService, created from the app's Retrofit, and the repositories as singletons.
 */
class OrdersModule : Module() {
    init {
        // The service is built once from the app's Retrofit. The repositories below are kept as
        // single instances.
        bind(OrdersService::class.java).toProvider(OrdersServiceProvider::class.java).providesSingleton()
        bind(OrdersRepository::class.java).singleton()
        bind(AttachmentsRepository::class.java).singleton()
    }
}

/**
 * Retrofit comes from the scope; create implements OrdersService from its annotations.
 */
internal class OrdersServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<OrdersService> {
    override fun get(): OrdersService = retrofit.create(OrdersService::class.java)
}
