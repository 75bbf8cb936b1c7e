package com.dorrito.core.util

import android.app.Application
import android.os.Build
import androidx.preference.PreferenceManager
import com.dorrito.core.R
import java.util.Locale
import javax.inject.Inject

/**
 * Helper class to add more functionality to Locale manipulation
 */
class LocaleRetriever @Inject constructor(
    private val application: Application
) {
    /**
     * Gets the current user locale
     *
     * @return selected current locale
     */
    val locale: Locale get() {
        // From API 24 the first entry of the locale list is used. Older versions read the single
        // deprecated locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            application.resources.configuration.locales[0]!!
        } else {
            application.resources.configuration.locale!!
        }
    }


    val language: String? get() {
        // Returns an empty string when no language has been stored under that key.
        return PreferenceManager.getDefaultSharedPreferences(application)
            .getString(application.getString(R.string.pref_locale), "")
    }
}
