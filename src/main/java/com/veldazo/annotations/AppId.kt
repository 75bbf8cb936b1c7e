package com.veldazo.annotations

import javax.inject.Qualifier

/**
 * Names the String holding the application id.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppId
