package com.veldazo.di.viewmodel

import javax.inject.Scope

/**
 * Scope of the view models, opened under the application scope.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelScope
