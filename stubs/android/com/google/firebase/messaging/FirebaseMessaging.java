// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging); why the served
// library is not used: see FirebaseAnalytics. Only the members the app calls. No messages arrive;
// a topic subscription succeeds at once (its Task is a real Play services Task).
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Success listeners run on the main thread. */
    public Task<Void> subscribeToTopic(String topic) {
        Log.d(TAG, "Subscribed to topic " + topic);
        // Sends nothing, unlike FCM, which subscribes through its server.
        return Tasks.forResult(null);
    }
}
