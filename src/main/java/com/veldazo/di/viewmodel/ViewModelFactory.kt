package com.veldazo.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldazo.di.DependencyInjector

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject
constructor() : ViewModelProvider.NewInstanceFactory() {

    // Each call resolves the ViewModel from a ViewModelScope under the application scope; the cast
    // is unchecked.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = DependencyInjector
            .openApplicationScope()
            .openSubScope(ViewModelScope::class.java)
            .getInstance(modelClass) as T
        return viewModel
    }
}
