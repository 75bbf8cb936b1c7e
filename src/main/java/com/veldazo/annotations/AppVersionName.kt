package com.veldazo.annotations

import javax.inject.Qualifier

/**
 * Names the String holding the default version name.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppVersionName
