/*
 * Feeds raw iCalendar text to CalendarUtil.getCalendarEventInfo and checks the fields it takes
 * from the first VEVENT. The well-formed case covers folded lines and escaped commas, semicolons
 * and newlines. It also covers a TZID start time and a UTC end time, both turned into local time
 * strings, and an organizer taken from a MAILTO value. The malformed case checks that lines
 * without a colon are skipped, that a date-only start gains midnight and that a cut-off last line
 * leaves its field null.
 */
package com.dorrito.core.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class CalendarUtilTest {

    private val calendarUtil = CalendarUtil()

    @Test
    fun unfoldsUnescapesAndConvertsTimes() {
        val event = calendarUtil.getCalendarEventInfo(
            "BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nSUMMARY:Markt\\, Musik\\; mehr\r\n" +
                "DESCRIPTION:Zeile eins\\nZeile\r\n  zwei\r\nDTSTART;TZID=\"Asia/Tokyo\":20240105T180000\r\n" +
                "DTEND:20240105T120000Z\r\nORGANIZER;CN=\"Center: Team\":MAILTO:team@example.org\r\n" +
                "END:VEVENT\r\nBEGIN:VEVENT\r\nLOCATION:second event\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
        )

        val local = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US)
        // Expected values hold on any machine: the time is parsed in the given zone and printed in
        // the default zone. For example, 18:00 in Tokyo prints as 09:00 on a machine set to UTC.
        fun expected(value: String, zone: String) = local.format(
            SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone(zone) }.parse(value)!!
        )
        assertEquals("Markt, Musik; mehr", event.title)
        assertEquals("Zeile eins\nZeile zwei", event.description)
        assertEquals(expected("20240105T180000", "Asia/Tokyo"), event.dtstart)
        assertEquals(expected("20240105T120000", "UTC"), event.dtend)
        assertEquals("team@example.org", event.organizer)
        // Only the first event counts.
        assertNull(event.location)
    }

    @Test
    fun aMalformedFileGivesWhatItHas() {
        val event = calendarUtil.getCalendarEventInfo(
            "BEGIN:VEVENT\nno colon here\nDTSTART;VALUE=DATE:20240105\nSUMMARY:Cut off\nDTEND"
        )

        assertEquals("20240105T000000", event.dtstart)
        assertEquals("Cut off", event.title)
        assertNull(event.dtend)
        assertNull(event.uid)
        assertNull(calendarUtil.getCalendarEventInfo("<html>not found</html>").title)
    }
}
