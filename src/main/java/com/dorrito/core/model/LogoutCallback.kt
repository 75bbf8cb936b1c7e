package com.dorrito.core.model

/**
 * Posted on the state bus once the user has been signed out.
 */
data class LogoutCallback(val loggedOut: Boolean)
