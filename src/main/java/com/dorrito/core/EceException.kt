package com.dorrito.core

/**
 * Base of the app's own exceptions, e.g. the sign-in errors.
 */
open class EceException(message: String) : Exception(message)
