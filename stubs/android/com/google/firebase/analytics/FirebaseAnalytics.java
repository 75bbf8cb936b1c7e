// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The served library
// (tried: 17.4.0 with firebase-messaging 20.1.5, resources and classes build) does not run under
// Robolectric: Robolectric does not start manifest ContentProviders (robolectric#8461), so
// FirebaseInitProvider never initialises the default FirebaseApp and FirebaseMessaging.getInstance()
// throws IllegalStateException in MainActivity.onCreate; without Google Play services the
// measurement service stays unbound and topic subscriptions never complete.
// Only the members the app calls. Events are written to logcat while collection is enabled and
// dropped otherwise; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /** One instance per process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Only kept in memory, so a new process starts enabled again; the real library persists
        // this setting across app sessions.
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.v(TAG, "Logging event: " + name + (params != null ? " " + params : ""));
        }
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (collectionEnabled) {
            String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
            Log.v(TAG, "Setting current screen: " + screenName + " (" + screenClass + ")");
        }
    }
}
