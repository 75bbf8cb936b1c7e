package com.veldazo.annotations

import javax.inject.Qualifier

/**
 * Names the current content language (injected as a Provider<String>).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CurrentLanguage
