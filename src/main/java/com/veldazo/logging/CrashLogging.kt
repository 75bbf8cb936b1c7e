package com.veldazo.logging

import timber.log.Timber

object CrashLogging {

    /**
     * Turns logging (and so the logged crash data) on or off. Plants one debug tree, however
     * often it is turned on.
     */
    @JvmStatic
    fun activateLogging(enabled: Boolean) {
        // Turning it off uproots every planted tree, not only the debug tree planted here.
        if (!enabled) {
            Timber.uprootAll()
        } else if (Timber.forest().none { it is Timber.DebugTree }) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
