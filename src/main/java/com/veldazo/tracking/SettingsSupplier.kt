package com.veldazo.tracking

/**
 * Supplies the settings of the tracking.
 */
interface SettingsSupplier {
    /** Regex replacements applied, in order, to tracked names. */
    val trackingStringFormatRules: List<TrackingStringFormatRule>
}

/**
 * Replaces the matches of [pattern] (a regex) with [replacement].
 */
data class TrackingStringFormatRule(
    val pattern: String?,
    val replacement: String?
)
