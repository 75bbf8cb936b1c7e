package com.veldazo.commons

import android.app.Activity
import android.app.Application
import android.os.Bundle

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Follows the activity lifecycle of the app from the moment it is created, so code outside the UI
 * (e.g. a sign-in that has to start from an activity) can reach the activity on screen.
 */
@Singleton
class CurrentActivityHolder @Inject constructor(application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * The activity last created or resumed; null before that and after it is destroyed.
     */
    var currentActivity: Activity? = null
        private set

    init {
        // Registered on construction, so activities created before the first injection are never
        // seen.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    /**
     * Resume sets it too, so going back to an older activity makes that one current again.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A newer activity may already have taken over; only the held one is let go.
        if (currentActivity === activity) currentActivity = null
    }

    /**
     * Start, pause, stop and save leave the held activity unchanged.
     */
    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
