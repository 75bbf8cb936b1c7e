/*
 * Wraps one SharedPreferences file with typed get and put pairs. Each put opens its own editor and
 * applies a single change, so several puts mean one apply per key.
 */
package com.veldazo.commons.preferences

import android.content.SharedPreferences

/**
 * Typed reads and writes of one [SharedPreferences] file; writes are applied asynchronously.
 */
class PntPreferences(private val sharedPreferences: SharedPreferences) {

    /**
     * A key never written returns defaultValue, so passing null lets callers tell an absent key
     * apart. A key stored under another type throws ClassCastException.
     */
    fun getString(key: String, defaultValue: String?): String? = sharedPreferences.getString(key, defaultValue)

    /**
     * Passing null as value removes the key, as SharedPreferences does for putString.
     */
    fun putString(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()
}
