package com.veldazo.errorhandler

import com.veldazo.logging.ApiException

/**
 * An error answer of the web API, with its HTTP status code.
 */
class WebApiException(
    errorCode: Int,
    message: String?,
    cause: Throwable?
) : ApiException(errorCode, message, cause)
