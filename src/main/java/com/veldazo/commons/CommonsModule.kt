package com.veldazo.commons

import toothpick.config.Module

/**
 * Module of the app-wide values; the app binds them in [initialize], which runs on construction.
 */
abstract class CommonsModule : Module() {

    /**
     * This runs before a subclass's own fields are set, so initialize must not read them.
     */
    init {
        initialize()
    }

    abstract fun initialize()
}
