/*
 * Holds opening-hours data for display as plain mutable, Serializable objects. A named entry
 * carries weekly hours, special days and holidays, both as free text and as lists of per-day
 * TimingUiModel rows, plus one combined text. Equality and hashing compare values across every
 * field, so two separately built models are equal when their contents match. Comparing the lists
 * falls through to TimingUiModel's own field-by-field equals.
 */
package com.dorrito.headerfooter.model

import java.io.Serializable
import java.util.Date

/**
 * The class is open, but equals checks the exact runtime class, so a subclass instance never
 * equals a plain OpeningHoursUiModel even when every field matches.
 */
open class OpeningHoursUiModel : Serializable {
    /**
     * Must be assigned before equals or hashCode runs, because both read it and reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var name: String
    var normalOpeningHours: MutableList<TimingUiModel> = mutableListOf()
    var specialHours: String? = null
    var holidays: String? = null
    var specialHoursList: MutableList<TimingUiModel> = mutableListOf()
    var holidaysList: MutableList<TimingUiModel> = mutableListOf()
    var openingHoursStr: String? = null

    /**
     * One day's row; the date exists both as text and as a Date, and every field here takes part
     * in equality.
     */
    class TimingUiModel : Serializable {
        var dayName: String? = ""
        var dayNameAbbreviation: String? = ""
        var dayNumber: Int = 0
        var dateStr: String? = ""
        var openingHours: String? = ""
        var secondOpeningHours: String? = ""
        var formattedDate: String? = ""
        var isClosed: Boolean = false
        var date: Date? = null


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TimingUiModel

            if (dayName != other.dayName) return false
            if (dayNameAbbreviation != other.dayNameAbbreviation) return false
            if (dayNumber != other.dayNumber) return false
            if (dateStr != other.dateStr) return false
            if (openingHours != other.openingHours) return false
            if (secondOpeningHours != other.secondOpeningHours) return false
            if (formattedDate != other.formattedDate) return false
            if (isClosed != other.isClosed) return false
            if (date != other.date) return false

            return true
        }

        /**
         * Follows the 31-multiplier pattern, with 0 standing in for null. For example, with every
         * nullable field null, dayNumber 0 and isClosed false, only the Boolean adds anything: its
         * 1237 gives 1237, and the last step gives 31 × 1237 = 38347.
         */
        override fun hashCode(): Int {
            var result = dayName?.hashCode() ?: 0
            result = 31 * result + (dayNameAbbreviation?.hashCode() ?: 0)
            result = 31 * result + dayNumber
            result = 31 * result + (dateStr?.hashCode() ?: 0)
            result = 31 * result + (openingHours?.hashCode() ?: 0)
            result = 31 * result + (secondOpeningHours?.hashCode() ?: 0)
            result = 31 * result + (formattedDate?.hashCode() ?: 0)
            result = 31 * result + isClosed.hashCode()
            result = 31 * result + (date?.hashCode() ?: 0)
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OpeningHoursUiModel

        if (name != other.name) return false
        if (normalOpeningHours != other.normalOpeningHours) return false
        if (specialHours != other.specialHours) return false
        if (holidays != other.holidays) return false
        if (specialHoursList != other.specialHoursList) return false
        if (holidaysList != other.holidaysList) return false
        if (openingHoursStr != other.openingHoursStr) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, so equal models always get equal hashes; the
     * list hashes depend on each TimingUiModel's hashCode and on element order.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + normalOpeningHours.hashCode()
        result = 31 * result + (specialHours?.hashCode() ?: 0)
        result = 31 * result + (holidays?.hashCode() ?: 0)
        result = 31 * result + specialHoursList.hashCode()
        result = 31 * result + holidaysList.hashCode()
        result = 31 * result + (openingHoursStr?.hashCode() ?: 0)
        return result
    }
}
