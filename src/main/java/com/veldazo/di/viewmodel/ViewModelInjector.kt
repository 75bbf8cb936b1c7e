package com.veldazo.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.veldazo.di.DependencyInjector

import kotlin.reflect.KProperty

/**
 * A property delegate that obtains view models from a [ViewModelProvider]
 * backed by the injected [ViewModelFactory].
 */
class ViewModelInjector {

    /**
     * Resolved once, when this delegate is constructed, from the application scope.
     */
    val viewModelFactory = DependencyInjector
        .openApplicationScope()
        .getInstance(ViewModelFactory::class.java)

    /**
     * Reified T lets the class be read at the call site; the provider returns the owner's existing
     * instance if one is stored.
     */
    inline operator fun <reified T : ViewModel> getValue(thisRef: ViewModelStoreOwner, property: KProperty<*>): T {
        val viewModelProvider = ViewModelProvider(thisRef, viewModelFactory)
        return viewModelProvider[T::class.java]
    }
}
