/*
 * Supplies a language code as a Provider<String> by reading the default_lng_iso string resource on
 * every get call.
 */
package com.dorrito.core

import android.app.Application

import javax.inject.Inject
import javax.inject.Provider

class CurrentLanguageProvider @Inject constructor(
    private val application: Application
) : Provider<String> {

    override fun get(): String = application.getString(com.dorrito.core.data.R.string.default_lng_iso)
}
