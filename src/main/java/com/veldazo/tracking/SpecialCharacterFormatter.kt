/*
 * Normalises a tracking string: it lowercases it, runs each configured regex rule in list order,
 * then lowercases again, and returns an empty string for null input.
 */
package com.veldazo.tracking

import java.util.Locale
import javax.inject.Inject

class SpecialCharacterFormatter @Inject constructor(private val settingsRepository: SettingsSupplier) {

    fun removeSpecialChars(originalStringRaw: String?): String {
        val trackingStringFormatRules = settingsRepository.trackingStringFormatRules

        return originalStringRaw?.let { originalString ->

            var formattedString = originalString.lowercase(Locale.getDefault())

            trackingStringFormatRules.forEach { trackingStringFormatRule ->

                val pattern = trackingStringFormatRule.pattern
                val replacement = trackingStringFormatRule.replacement

                // Rules missing either the pattern or the replacement are skipped, and each later
                // rule sees the output of the earlier ones.
                if (pattern != null && replacement != null) {
                    val regex = Regex(pattern)
                    formattedString = formattedString.replace(regex, replacement)
                }
            }

            // The second lowercase covers any uppercase text that a replacement brings in.
            formattedString.lowercase(Locale.getDefault())
        } ?: ""
    }
}
