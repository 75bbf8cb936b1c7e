package com.dorrito.core.error

/**
 * Turns a throwable into an error the view can display.
 */
interface ErrorMapper {
    /**
     * This returns a non-null displayable error for any throwable, known or unknown.
     */
    fun map(throwable: Throwable): ViewModelError
}
