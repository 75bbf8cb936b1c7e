package com.veldazo.logging

/**
 * An error reported by an API, with the API's error code.
 */
open class ApiException(
    val errorCode: Int,
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
