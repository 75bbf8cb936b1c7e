/*
 * Supplies app and device details as GlobalSettings values, most computed on each read from
 * resources, the default Locale, Build fields or the installed package. versionName falls back to
 * the injected default when the package lookup fails, and both clientInfoString and
 * displayVersionName build on it.
 */
package com.veldazo.commons

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

import com.veldazo.annotations.AppFlavor
import com.veldazo.annotations.AppVersionName

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GlobalSettingsImpl @Inject constructor(
    private val application: Application,
    @AppVersionName private val defaultVersionName: String,
    @AppFlavor private val flavor: String
) : GlobalSettings {

    override val contentLanguage: String
        get() = application.getString(R.string.content_language)

    override val contentLocale: Locale
        get() = Locale(contentLanguage)

    override val country: String
        get() = Locale.getDefault().country

    override val deviceLanguage: String
        get() = Locale.getDefault().language

    /**
     * Example: version "2.3.1-beta" on release "13" gives "2.3.1:android:13".
     */
    override val clientInfoString: String
        get() = getBaseVersion(versionName) +
            CLIENT_INFO_SEP +
            CLIENT_INFO_PLATFORM +
            CLIENT_INFO_SEP +
            Build.VERSION.RELEASE

    /**
     * Keeps the text before the first "-", or the whole string when there is none.
     */
    private fun getBaseVersion(version: String): String {
        return version.split(VERSION_SUFFIX_DELIM).toTypedArray()[0]
    }

    /**
     * Only the "production" flavor shows the bare version; any other flavor is appended, e.g.
     * "2.3.1 (staging)".
     */
    override val displayVersionName: String
        get() = when (flavor) {
            BUILD_PRODUCTION -> versionName
            else -> buildNonProductionVersion()
        }

    private fun buildNonProductionVersion(): String {
        return "$versionName ($flavor)"
    }

    override val buildFlavor: String
        get() = flavor

    override val versionName: String
        get() = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            defaultVersionName
        }

    override val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The case-insensitive prefix check avoids repeating the maker, e.g. maker "abc" with
            // model "abc X1" gives "Abc X1", and with model "X1" also gives "Abc X1".
            return if (model.lowercase().startsWith(manufacturer.lowercase())) {
                formatName(model)
            } else {
                formatName(manufacturer) + " " + model
            }
        }

    /**
     * Capitalizes only the first character; null or empty input yields an empty string.
     */
    private fun formatName(s: String?): String {
        return if (!s.isNullOrEmpty()) {
            if (s[0].isUpperCase()) {
                s
            } else {
                s[0].uppercaseChar() + s.substring(1)
            }
        } else {
            ""
        }
    }

    companion object {
        private const val CLIENT_INFO_SEP = ':'
        private const val CLIENT_INFO_PLATFORM = "android"
        private const val VERSION_SUFFIX_DELIM = "-"
        private const val BUILD_PRODUCTION = "production"
    }
}
