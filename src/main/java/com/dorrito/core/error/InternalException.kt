/*
 * Defines a sealed set of error kinds, each a subclass of IllegalStateException that wraps the
 * underlying Throwable as its cause. Because the class is sealed, a when over it can cover every
 * case without an else branch.
 */
package com.dorrito.core.error

sealed class InternalException(cause: Throwable) : IllegalStateException(cause) {

    data class BadRequest(override val cause: Throwable) : InternalException(cause)
    data class ClientError(override val cause: Throwable) : InternalException(cause)
    data class HttpError(override val cause: Throwable) : InternalException(cause)
    data class NoInternet(override val cause: Throwable) : InternalException(cause)
    /**
     * Only this case carries extra data, and text takes part in its equality along with cause.
     */
    data class ServerError(val text: String, override val cause: Throwable) :
        InternalException(cause)

    data class UnknownError(override val cause: Throwable) : InternalException(cause)
    data class UnexpectedServerResponseFormat(override val cause: Throwable) :
        InternalException(cause)

    data class TokenExpired(override val cause: Throwable) : InternalException(cause)
    data class HardLoginRequired(override val cause: Throwable) : InternalException(cause)
}
