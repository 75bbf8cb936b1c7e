package com.veldazo.tracking

/**
 * Names the screen being tracked.
 */
interface ViewInfo {
    /**
     * In this flavour DefaultModule binds ViewInfoNoOp to it.
     */
    fun getViewName(): String
}
