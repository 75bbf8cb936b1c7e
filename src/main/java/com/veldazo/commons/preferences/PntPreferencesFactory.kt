package com.veldazo.commons.preferences

import android.app.Application
import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Built on the Application, so files hold no activity. MODE_PRIVATE keeps them to this app.
 */
@Singleton
class PntPreferencesFactory @Inject constructor(private val application: Application) {

    /**
     * The private preferences file named [key]; the same key always gives the same file.
     */
    fun getSharedPreferencesFor(key: String): PntPreferences =
        PntPreferences(application.getSharedPreferences(key, Context.MODE_PRIVATE))
}
