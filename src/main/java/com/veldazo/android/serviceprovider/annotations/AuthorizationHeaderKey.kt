package com.veldazo.android.serviceprovider.annotations

import javax.inject.Qualifier

/**
 * Names the String holding the HTTP header name that carries the access token.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthorizationHeaderKey
