package com.veldazo.errorhandler

import javax.inject.Inject

import retrofit2.HttpException

open class WebApiExceptionExtractor @Inject constructor() {

    /**
     * An HttpException, or an error caused by one, becomes a [WebApiException] with its status
     * code and message; any other error is returned as it is.
     */
    open fun preprocessThrowable(throwable: Throwable?): Throwable? {
        // Only the error and its direct cause are checked; an HttpException nested deeper is not
        // found.
        val httpException = throwable as? HttpException ?: throwable?.cause as? HttpException
            ?: return throwable
        return WebApiException(httpException.code(), httpException.message(), throwable)
    }
}
