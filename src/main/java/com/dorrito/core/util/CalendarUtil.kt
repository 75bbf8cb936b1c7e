/*
 * Extracts the start, end, summary, description, location, organizer and uid of the first VEVENT
 * in an iCalendar text. The text is unfolded into logical lines. Each line inside the event is
 * split into a name, parameters and a value, and the first occurrence of each name is kept.
 * getCalendarEventInfo then converts the times to local date-times and unescapes the text values.
 */
package com.dorrito.core.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Reads the first event of an iCalendar (.ics) text.
 */
class CalendarUtil @Inject constructor() {

    /**
     * Start and end come as local times "yyyyMMdd'T'HHmmss" (UTC or TZID times are converted,
     * all-day dates start at midnight); any property missing from the event is null.
     */
    data class CalendarEvent(
        val dtstart: String?,
        val dtend: String?,
        val title: String?,
        val description: String?,
        val location: String?,
        val organizer: String?,
        val uid: String?
    )

    fun getCalendarEventInfo(iCal: String): CalendarEvent {
        /**
         * A text with no BEGIN:VEVENT gives an empty map, so every field of the result is null.
         */
        val properties = readEventProperties(iCal)
        return CalendarEvent(
            dtstart = properties[DTSTART]?.let { toLocalDateTime(it) },
            dtend = properties[DTEND]?.let { toLocalDateTime(it) },
            title = properties[SUMMARY]?.let { unescape(it.value) },
            description = properties[DESCRIPTION]?.let { unescape(it.value) },
            location = properties[LOCATION]?.let { unescape(it.value) },
            organizer = properties[ORGANIZER]?.value?.replaceFirst(MAILTO, ""),
            uid = properties[UID]?.value
        )
    }

    private class Property(val parameters: Map<String, String>, val value: String)

    /**
     * The properties between the first BEGIN:VEVENT and its END:VEVENT, by name.
     */
    private fun readEventProperties(iCal: String): Map<String, Property> {
        val properties = mutableMapOf<String, Property>()
        var inEvent = false
        for (line in unfold(iCal)) {
            when {
                // The marker lines match in any case; lines before the first BEGIN:VEVENT are
                // skipped.
                line.equals(BEGIN_EVENT, true) -> inEvent = true
                // An END:VEVENT outside an event is ignored; with no END at all, the properties up
                // to the end of the text are returned.
                line.equals(END_EVENT, true) -> if (inEvent) return properties
                // A repeated name keeps its first value; a later line never replaces it.
                inEvent -> parseLine(line)?.let { (name, property) ->
                    if (name !in properties) properties[name] = property
                }
            }
        }
        return properties
    }

    /**
     * Joins the continuation lines (starting with a space or tab) to the line before.
     */
    private fun unfold(iCal: String): List<String> {
        val lines = mutableListOf<String>()
        for (line in iCal.replace("\r\n", "\n").split('\n')) {
            if ((line.startsWith(" ") || line.startsWith("\t")) && lines.isNotEmpty()) {
                // Only the first whitespace character is removed: "DESCRIPTION:Hel" followed by "
                // lo" becomes "DESCRIPTION:Hello".
                lines[lines.size - 1] = lines.last() + line.substring(1)
            } else if (line.isNotEmpty()) {
                lines.add(line)
            }
        }
        return lines
    }

    /**
     * "NAME;PARAM=x;PARAM2=y:value", e.g. "DTSTART;TZID=Europe/Berlin:20240105T100000".
     */
    private fun parseLine(line: String): Pair<String, Property>? {
        // A line without an unquoted colon is not a property and is skipped.
        val colon = valueSeparator(line)
        if (colon < 0) return null
        val head = line.substring(0, colon).split(';')
        val parameters = head.drop(1).mapNotNull { parameter ->
            val equals = parameter.indexOf('=')
            // Parameters without '=' are dropped, and quote marks around their values are
            // stripped.
            if (equals < 0) null else parameter.substring(0, equals).uppercase(Locale.US) to parameter.substring(equals + 1).trim('"')
        }.toMap()
        // The name is upper-cased, so lower-case input still matches the constants; the value
        // keeps any further colons.
        return head[0].uppercase(Locale.US) to Property(parameters, line.substring(colon + 1))
    }

    /**
     * The first colon outside quoted parameter values.
     */
    private fun valueSeparator(line: String): Int {
        var quoted = false
        line.forEachIndexed { index, c ->
            if (c == '"') quoted = !quoted
            // Quotes toggle the state, so in X;P="a:b":v the separator is the colon before v.
            if (c == ':' && !quoted) return index
        }
        return -1
    }

    private fun toLocalDateTime(property: Property): String? {
        val value = property.value.trim()
        // A new formatter per call, as SimpleDateFormat keeps mutable state; it formats in the
        // device's default time zone.
        val output = SimpleDateFormat(LOCAL_DATE_TIME, Locale.US)
        return when {
            // An 8-character value is an all-day date: "20240105" becomes "20240105T000000" with
            // no zone conversion.
            value.length == DATE_LENGTH -> value + MIDNIGHT
            // A UTC time is shifted to the device zone: "20240105T100000Z" on a UTC+1 device gives
            // "20240105T110000".
            value.endsWith("Z") -> convert(value.dropLast(1), TimeZone.getTimeZone("UTC"), output)
            // An unknown TZID yields GMT from TimeZone.getTimeZone.
            property.parameters[TZID] != null ->
                convert(value, TimeZone.getTimeZone(property.parameters[TZID]), output)
            else -> value
        }
    }

    private fun convert(value: String, zone: TimeZone, output: SimpleDateFormat): String? {
        val input = SimpleDateFormat(LOCAL_DATE_TIME, Locale.US).apply { timeZone = zone }
        // Text that doesn't match the pattern makes parse throw ParseException, which reaches the
        // caller of getCalendarEventInfo.
        return input.parse(value)?.let { output.format(it) }
    }

    /**
     * Turns the iCalendar escapes \n and \N into line breaks, and \, \; and \\ into the plain
     * characters.
     */
    private fun unescape(text: String): String = text
        .replace("\\n", "\n")
        .replace("\\N", "\n")
        .replace("\\,", ",")
        .replace("\\;", ";")
        .replace("\\\\", "\\")

    companion object {
        private const val BEGIN_EVENT = "BEGIN:VEVENT"
        private const val END_EVENT = "END:VEVENT"
        private const val DTSTART = "DTSTART"
        private const val DTEND = "DTEND"
        private const val SUMMARY = "SUMMARY"
        private const val DESCRIPTION = "DESCRIPTION"
        private const val LOCATION = "LOCATION"
        private const val ORGANIZER = "ORGANIZER"
        private const val UID = "UID"
        private const val TZID = "TZID"
        private const val LOCAL_DATE_TIME = "yyyyMMdd'T'HHmmss"
        private const val DATE_LENGTH = 8
        private const val MIDNIGHT = "T000000"
        private val MAILTO = Regex("^mailto:", RegexOption.IGNORE_CASE)
    }
}
