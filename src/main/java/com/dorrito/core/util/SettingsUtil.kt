/*
 * Keeps app settings in the private "app.settings" SharedPreferences file of the Application:
 * three typed Boolean properties, per-API last-sync times, and generic String and Boolean
 * accessors by key. Every read and write goes through getSharedPreference, so all members share
 * one file, and a key written by one accessor can be read by another. Writes use apply, which
 * updates the in-memory values at once and saves to disk in the background. Sync times are stored
 * as formatted text and parsed back with the same pattern.
 */
package com.dorrito.core.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsUtil @Inject constructor(
    private val application: Application,
    private val pntDate: PntDate
) {

    companion object {
        const val KEY_SUBSCRIBE_TO_TOPIC_ALL = "subscribe_topic_all"
        const val KEY_SUBSCRIBE_TO_TOPIC_APP = "subscribe_topic_app"

        private const val CLOSE_APP_KEY = "close_app"
        private const val ALLOW_TRACKING_KEY = "allow_tracking"
        private const val IS_CONTENT_LOADED = "is_content_loaded"
    }

    /**
     * Close-app and tracking default to true when never written, while isContentLoaded below
     * defaults to false.
     */
    var closeAppValue: Boolean
        get() = getSharedPreference().getBoolean(CLOSE_APP_KEY, true)
        set(value) {
            val editor = getSharedPreference().edit()
            editor.putBoolean(CLOSE_APP_KEY, value)
            editor.apply()
        }

    var allowTrackingValue: Boolean
        get() = getSharedPreference().getBoolean(ALLOW_TRACKING_KEY, true)
        set(value) {
            val editor = getSharedPreference().edit()
            editor.putBoolean(ALLOW_TRACKING_KEY, value)
            editor.apply()
        }

    var isContentLoaded: Boolean
        get() = getSharedPreference().getBoolean(IS_CONTENT_LOADED, false)
        set(value) {
            val editor = getSharedPreference().edit()
            editor.putBoolean(IS_CONTENT_LOADED, value)
            editor.apply()
        }

    /**
     * Returns null when no time is stored under apiName, or when the stored text does not parse
     * with the "dd-MMM-yyyy HH:mm:ss" pattern used by setAPILastSyncOnValue (for example month
     * names written under another language).
     */
    fun getAPILastSyncOnValue(apiName: String?): Date? {
        // An absent key and a stored empty string both take the null branch, since "" is the
        // default.
        val dateString = getSharedPreference().getString(apiName, "")
        return if (!dateString.isNullOrEmpty())
            try { pntDate.parseDate(dateString, "dd-MMM-yyyy HH:mm:ss") } catch (e: ParseException) { null }
        else
            null
    }

    fun setAPILastSyncOnValue(apiName: String?, dateTime: Date) {
        val editor = getSharedPreference().edit()
        // A new formatter is built on each call, so no instance is shared between callers.
        val sdf = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss")
        editor.putString(apiName, sdf.format(dateTime))
        editor.apply()
    }

    /**
     * The value for key is returned if present, otherwise defaultValue; an absent key with a null
     * defaultValue gives "".
     */
    fun getTranslation(key: String?, defaultValue: String?): String {
        val value = getSharedPreference().getString(key, defaultValue)
        return value ?: ""
    }

    private fun getSharedPreference(): SharedPreferences {
        // The platform caches the instance per file name, so calling this on each access returns
        // the same object.
        return application.getSharedPreferences("app.settings", Context.MODE_PRIVATE)
    }

    fun getStringValueByKey(key: String?): String? {
        // A missing key gives "" rather than null.
        return getSharedPreference().getString(key, "")
    }

    fun setStringValueByKey(key: String?, value: String?) {
        val editor = getSharedPreference().edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getBooleanValueByKey(key: String?, defVal: Boolean): Boolean {
        return getSharedPreference().getBoolean(key, defVal)
    }

    fun setBooleanValueByKey(key: String?, value: Boolean) {
        val editor = getSharedPreference().edit()
        editor.putBoolean(key, value)
        editor.apply()
    }
}
