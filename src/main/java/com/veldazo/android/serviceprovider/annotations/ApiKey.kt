package com.veldazo.android.serviceprovider.annotations

import javax.inject.Qualifier

/**
 * Names the API key String used to build secure codes.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiKey
