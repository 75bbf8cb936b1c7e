package com.dorrito.core.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class PntDate @Inject constructor(
    private val simpleDateFormat: SimpleDateFormat
) {

    /**
     * Parse date string to Date object
     * @param date String of date
     * @param format Pattern in which date is formatted
     * @return Date containing given date
     */
    @Throws(ParseException::class)
    fun parseDate(date: String, format: String): Date {
        // This changes the pattern of the shared formatter and leaves it set for later calls.
        // Calls must not overlap across threads, because SimpleDateFormat keeps mutable state.
        simpleDateFormat.applyPattern(format)
        return simpleDateFormat.parse(date)
    }

    /**
     * Format Date object to String
     * @param date Date that want to be formatted to String
     * @return String formatted as pattern
     */
    fun formatDate(date: Date, format: String): String {
        simpleDateFormat.applyPattern(format)
        return simpleDateFormat.format(date)
    }

    /**
     * Format date from "yyyy-MM-dd" to "dd. MMMM yyyy"
     *
     * @param dateStr string date in format "yyyy-MM-dd". ie. 2018-07-25
     *
     * @return String date int format "dd. MMMM yyyy" ie. 25. July 2018
     */
    @Throws(ParseException::class)
    fun formatDateOpeningHours(dateStr: String): String {
        // Throws ParseException when dateStr is not yyyy-MM-dd. The month name follows the
        // injected formatter's locale.
        val date = parseDate(dateStr, SERVER_DATE_FORMAT)
        return formatDate(date, OPENING_HOURS_DATE_FORMAT)
    }

    /**
     * Gives difference of days between two dates
     * @param startDate which is first
     * @param endDate which is after start date
     * @return days difference
     */
    fun getDaysDifferenceBetweenDates(startDate: Date, endDate: Date): Int {
        return getDaysDifferenceBetweenDatesMillis(startDate.time, endDate.time)
    }

    /**
     * Get days difference between two times. Result is rounded down to full days.
     *
     * @param startDateMillis First day in milliseconds
     * @param endDateMillis Second day in milliseconds.
     * @return Days between start time and end time.
     */
    fun getDaysDifferenceBetweenDatesMillis(startDateMillis: Long, endDateMillis: Long): Int {
        // Integer division truncates toward zero. 36 hours (129,600,000 ms) gives 1, and minus 36
        // hours gives -1. An end before the start yields a negative count.
        val diff = endDateMillis - startDateMillis
        return (diff / DAY).toInt()
    }

    /**
     * Change the format of given dateString
     * @param dateString String that is going to be changed
     * @param inputDateFormat Format of dateString
     * @param outputDateFormat Format that will date be changed to
     * @return Date String as outputDateFormat
     */
    fun changeDateFormat(dateString: String, inputDateFormat: String, outputDateFormat: String): String {
        // Unlike parseDate, this uses fresh formatters in the default locale, so the shared
        // formatter's pattern is left untouched.
        val inputFormat: DateFormat = SimpleDateFormat(inputDateFormat, Locale.getDefault())
        val outputFormat: DateFormat = SimpleDateFormat(outputDateFormat, Locale.getDefault())
        try {
            val parsed = inputFormat.parse(dateString)
            if (parsed != null) {
                return outputFormat.format(parsed)
            }
        } catch (e: ParseException) {
            Timber.e(e, "Failed to parse date %s as %s", dateString, inputDateFormat)
        }
        // A parse failure or null result yields an empty string instead of an exception.
        return ""
    }

    companion object {
        // Template date formats
        const val FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

        const val SERVER_DATE_FORMAT = "yyyy-MM-dd"

        const val OPENING_HOURS_DATE_FORMAT = "dd. MMMM yyyy"
        /**
         * 07.08.15 means day 7, month 8, year 15.
         */
        const val SIMPLE_DATE_FORMAT = "dd.MM.yy" // 07.08.15 simple format

        const val SIMPLE_DATE_FORMAT_2 = "dd.MM.yyyy" // 07.08.2015 simple format


        /**
         * Millisecond value of a second.
         */
        const val SECOND: Long = 1000

        /**
         * Millisecond value of a minute.
         */
        const val MINUTE = SECOND * 60

        /**
         * Millisecond value of a hour.
         */
        const val HOUR = MINUTE * 60

        /**
         * Millisecond value of a day.
         */
        const val DAY = HOUR * 24
    }
}
