/*
 * Wraps the NotificationChannel constructor, passing id, name and importance through unchanged.
 */
package com.dorrito.core.util

import android.app.NotificationChannel

object NotificationChannelFactory {
    fun createNotificationChannel(channelId: String, channelName: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(channelId, channelName, importance)
    }
}
