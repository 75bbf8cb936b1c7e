package com.dorrito.blogs

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the BlogsService, created from the app's Retrofit, and the repository as singletons.
 */
class BlogsModule : Module() {
    init {
        bind(BlogsService::class.java).toProvider(BlogsServiceProvider::class.java).providesSingleton()
        bind(BlogsRepository::class.java).singleton()
    }
}

/**
 * Retrofit builds the service; with providesSingleton, get runs once and the instance is shared.
 */
internal class BlogsServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<BlogsService> {
    override fun get(): BlogsService = retrofit.create(BlogsService::class.java)
}
