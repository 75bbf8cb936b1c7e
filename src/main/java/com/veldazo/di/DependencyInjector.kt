package com.veldazo.di

import toothpick.Scope
import toothpick.Toothpick

/**
 * Entry point to the Toothpick scopes of the app.
 */
object DependencyInjector {

    /**
     * The scope is looked up by this name, so every caller shares the one application scope.
     */
    private const val APPLICATION_SCOPE = "APPLICATION_SCOPE"

    /**
     * The root scope of the app; every call gives the same scope until it is closed.
     */
    @JvmStatic
    fun openApplicationScope(): Scope = Toothpick.openScope(APPLICATION_SCOPE)

    /**
     * Injects the @Inject members of [target] from [scope].
     */
    @JvmStatic
    fun injectObject(target: Any, scope: Scope) {
        Toothpick.inject(target, scope)
    }
}
