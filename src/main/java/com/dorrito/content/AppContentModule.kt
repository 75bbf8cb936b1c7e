package com.dorrito.content

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the AppContentService, created from the app's Retrofit, and the repository as singletons.
 */
class AppContentModule : Module() {
    init {
        bind(AppContentService::class.java).toProvider(AppContentServiceProvider::class.java).providesSingleton()
        // One shared repository, so all users share its per-language cache.
        bind(AppContentRepository::class.java).singleton()
    }
}

/**
 * Retrofit builds the service; with providesSingleton, get runs once and the instance is shared.
 */
internal class AppContentServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<AppContentService> {
    override fun get(): AppContentService = retrofit.create(AppContentService::class.java)
}
