package com.dorrito.user

import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import toothpick.config.Module

/**
 * Binds the UserService, created from the app's Retrofit, and the repository as singletons.
 */
class UserModule : Module() {
    init {
        bind(UserService::class.java).toProvider(UserServiceProvider::class.java).providesSingleton()
        bind(UserRepository::class.java).singleton()
    }
}

/**
 * providesSingleton keeps the first UserService this returns, so Retrofit's create runs once.
 */
internal class UserServiceProvider @Inject constructor(private val retrofit: Retrofit) : Provider<UserService> {
    override fun get(): UserService = retrofit.create(UserService::class.java)
}
