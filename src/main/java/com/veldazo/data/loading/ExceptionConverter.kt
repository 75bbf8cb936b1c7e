package com.veldazo.data.loading

/**
 * Turns the errors of a repository's network loads into the errors the app handles.
 */
interface ExceptionConverter {
    /**
     * The result replaces the original error downstream; the original is not kept beside it.
     */
    fun convert(error: Throwable): Throwable
}
