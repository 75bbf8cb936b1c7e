package com.veldazo.errorhandler

/**
 * The handlers of the errors every screen treats alike, tried in order.
 */
open class CommonErrorHandlers(private val handlers: List<ErrorHandler>) {

    /**
     * @return true as soon as one handler handled the error.
     */
    fun handle(throwable: Throwable?): Boolean = handlers.any { it.handle(throwable) }
}
