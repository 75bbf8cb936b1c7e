package com.dorrito.core.util

import android.app.Application
import de.dorrito.Mall91.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

// Under Robolectric, so that it shares the backend stand-in of the app tests (one per class loader).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarUtilTest {

    private val calendarUtil = CalendarUtil()

    @Test
    fun readsTheIcsFileOfAnEvent() {
        AppTestSupport.startBackend()
        val ics = URL("http://localhost:${AppTestSupport.PORT}/files/events/301.ics?lang=de").readText()

        val event = calendarUtil.getCalendarEventInfo(ics)

        // Event 301 runs from two days ago at 11:00 to in five days at 17:00.
        val day = DateTimeFormatter.ofPattern("yyyyMMdd")
        assertEquals(LocalDate.now().minusDays(2).format(day) + "T110000", event.dtstart)
        assertEquals(LocalDate.now().plusDays(5).format(day) + "T170000", event.dtend)
        assertEquals("Kinderschminken am Wochenende", event.title)
        assertEquals("F\u00fcr unsere kleinen G\u00e4ste im Erdgeschoss.", event.description)
        assertEquals("Lindenhof Galerie", event.organizer)
        assertEquals("event-301@localhost", event.uid)
    }

    @Test
    fun unfoldsUnescapesAndConvertsTimes() {
        val event = calendarUtil.getCalendarEventInfo(
            "BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nSUMMARY:Markt\\, Musik\\; mehr\r\n" +
                "DESCRIPTION:Zeile eins\\nZeile\r\n  zwei\r\nDTSTART;TZID=\"Asia/Tokyo\":20240105T180000\r\n" +
                "DTEND:20240105T120000Z\r\nORGANIZER;CN=\"Center: Team\":MAILTO:team@example.org\r\n" +
                "END:VEVENT\r\nBEGIN:VEVENT\r\nLOCATION:second event\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
        )

        val local = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US)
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
