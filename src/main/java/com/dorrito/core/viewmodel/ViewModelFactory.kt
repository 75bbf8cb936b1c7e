/*
 * Creates each requested view model by opening a sub-scope for its class under the application
 * scope and taking the instance from it.
 */
package com.dorrito.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.veldazo.di.DependencyInjector
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor():ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val subScope = DependencyInjector.openApplicationScope()
            .openSubScope(modelClass)
        return subScope.getInstance(modelClass)
    }
}
