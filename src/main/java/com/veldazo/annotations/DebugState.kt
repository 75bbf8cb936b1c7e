package com.veldazo.annotations

import javax.inject.Qualifier

/**
 * Names the String telling whether this is a debug build ("true"/"false").
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugState
