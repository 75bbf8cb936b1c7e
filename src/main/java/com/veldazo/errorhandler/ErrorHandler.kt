package com.veldazo.errorhandler

/**
 * A link of an error handling chain.
 */
interface ErrorHandler {

    /** @return true if the error was handled. */
    fun handle(throwable: Throwable?): Boolean

    /** Handles the errors that need no further processing, before the common handlers. */
    fun doHandleBefore(throwable: Throwable?): Boolean

    /** Handles the errors the common handlers left. */
    fun doHandleAfter(throwable: Throwable?): Boolean
}
