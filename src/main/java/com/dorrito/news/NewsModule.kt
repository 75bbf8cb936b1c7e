package com.dorrito.news

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the NewsService, created from the app's Retrofit, and the repository as singletons.
 */
class NewsModule : Module() {
    init {
        // The service is created once from Retrofit. The repository is also kept as a single
        // instance.
        bind(NewsService::class.java).toProvider(NewsServiceProvider::class.java).providesSingleton()
        bind(NewsRepository::class.java).singleton()
    }
}

/**
 * Retrofit comes from the scope; create builds the service from its annotations.
 */
internal class NewsServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<NewsService> {
    override fun get(): NewsService = retrofit.create(NewsService::class.java)
}
