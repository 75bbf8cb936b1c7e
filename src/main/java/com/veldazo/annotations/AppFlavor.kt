package com.veldazo.annotations

import javax.inject.Qualifier

/**
 * Names the String holding the build flavor.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppFlavor
