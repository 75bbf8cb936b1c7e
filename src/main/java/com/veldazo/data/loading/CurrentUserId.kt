package com.veldazo.data.loading

import javax.inject.Qualifier

/**
 * Names the id of the signed-in user (injected as a Provider<String>; empty when nobody is signed in).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CurrentUserId
