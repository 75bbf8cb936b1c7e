package com.dorrito.headerfooter

import com.dorrito.headerfooter.model.OpeningHoursUiModel
import com.dorrito.headerfooter.model.Openings
import com.google.gson.Gson
import de.dorrito.Mall91.AppTestSupport
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpeningsMapperTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /** The special days the next-special-day lookup reads: holidays with hours and special days, with dates. */
    @Test
    fun weeklyHoursSpecialDaysAndHolidays() {
        val openings = Gson().fromJson(
            """{"weekly":{"mo":{"dayOfWeek":1,"isClosed":false,"hoursText":"10 - 20","hoursExtText":"21 - 22"},
                          "su":{"dayOfWeek":7,"isClosed":true}},
                "specialDays":{"a":{"name":"Lange Nacht","hours":["10 - 23"],"date":"2030-05-17","formattedDate":"17.05.2030"},
                               "b":{"name":"","date":"2030-05-18"}},
                "holidays":{"h":{"name":"Feiertag","hoursText":"geschlossen","date":"2030-05-20"}}}""",
            Openings::class.java
        )
        val uiModel = OpeningHoursUiModel()
        AppTestSupport.instance(OpeningsMapper::class.java)
            .buildOpenings("center", openings, uiModel, includeName = false, showClosedDays = false)

        val week = uiModel.normalOpeningHours.associateBy { it.dayNumber }
        assertEquals("Monday", week.getValue(1).dayName)
        assertEquals("21 - 22", week.getValue(1).secondOpeningHours)
        assertTrue(week.getValue(7).isClosed)
        assertEquals("closed", week.getValue(7).openingHours)

        // the unnamed special day is left out; the holiday with hours counts as a special day
        val special = uiModel.specialHoursList.associateBy { it.dayName }
        assertEquals(setOf("Lange Nacht", "Feiertag"), special.keys)
        assertEquals("geschlossen", special.getValue("Feiertag").openingHours)
        assertEquals("2030-05-20", special.getValue("Feiertag").dateStr)
        assertEquals("10 - 23", special.getValue("Lange Nacht").openingHours)
        assertEquals(
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2030-05-17"),
            special.getValue("Lange Nacht").date
        )
        assertTrue(uiModel.holidaysList.isEmpty())
        assertEquals("center", uiModel.name)
    }
}
