/*
 * Supplies FirebaseAnalytics for injection, getting the shared instance from the Application
 * context each time get is called.
 */
package com.dorrito.core.di

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Provider

class FirebaseAnalyticsProvider @Inject constructor(private val application: Application) :
    Provider<FirebaseAnalytics> {
    override fun get(): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(application)
    }
}
