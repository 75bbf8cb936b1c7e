package com.dorrito.pagecontents

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the ContentPagesService, created from the app's Retrofit, and the repository as singletons.
 */
class ContentPagesModule : Module() {
    init {
        bind(ContentPagesService::class.java).toProvider(ContentPagesServiceProvider::class.java).providesSingleton()
        bind(ContentPagesRepository::class.java).singleton()
    }
}

/**
 * Creating the service needs the app's Retrofit. Because the binding uses providesSingleton, one
 * created service is shared by every injection.
 */
internal class ContentPagesServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<ContentPagesService> {
    override fun get(): ContentPagesService = retrofit.create(ContentPagesService::class.java)
}
