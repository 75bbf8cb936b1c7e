/*
 * Checks how OpeningsMapper turns an Openings object, parsed by Gson from inline JSON, into an
 * OpeningHoursUiModel. Each test builds the JSON, creates an empty UI model, gets the mapper from
 * AppTestSupport.instance and calls buildOpenings, which fills that model in place. The tests then
 * read the week rows, the special-day and holiday lists, and the summary strings from the model.
 * tearDown calls AppTestSupport.reset after each test.
 */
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

    /**
     * JUnit runs this after every test in the class, whether the test passed or failed.
     */
    @After
    fun tearDown() = AppTestSupport.reset()

    /** The special days the next-special-day lookup reads: holidays with hours and special days, with dates. */
    @Test
    fun weeklyHoursSpecialDaysAndHolidays() {
        // Only Monday and Sunday are in the week. Monday is open with a second range in
        // hoursExtText, and Sunday is closed with no hours text. Special day b has an empty name.
        // Holiday h has the hours text "geschlossen", so the test expects it among the special
        // days.
        val openings = Gson().fromJson(
            """{"weekly":{"mo":{"dayOfWeek":1,"isClosed":false,"hoursText":"10 - 20","hoursExtText":"21 - 22"},
                          "su":{"dayOfWeek":7,"isClosed":true}},
                "specialDays":{"a":{"name":"Lange Nacht","hours":["10 - 23"],"date":"2030-05-17","formattedDate":"17.05.2030"},
                               "b":{"name":"","date":"2030-05-18"}},
                "holidays":{"h":{"name":"Feiertag","hoursText":"geschlossen","date":"2030-05-20"}}}""",
            Openings::class.java
        )
        // buildOpenings returns nothing useful to the test; it writes into this model, so the
        // assertions read the model's fields after the call.
        val uiModel = OpeningHoursUiModel()
        // Both flags are false, and "center" is passed as the name; the last assertion shows the
        // name is stored on the model even with includeName false.
        AppTestSupport.instance(OpeningsMapper::class.java)
            .buildOpenings("center", openings, uiModel, includeName = false, showClosedDays = false)

        // Rows are keyed by dayNumber, which comes from dayOfWeek in the JSON. getValue throws if
        // a day is missing, which fails the test.
        val week = uiModel.normalOpeningHours.associateBy { it.dayNumber }
        // The JSON carries no day name, only the key "mo" and dayOfWeek 1, so this English name
        // comes from the mapper.
        assertEquals("Monday", week.getValue(1).dayName)
        // hoursExtText ends up as the row's second range.
        assertEquals("21 - 22", week.getValue(1).secondOpeningHours)
        assertTrue(week.getValue(7).isClosed)
        // A closed day without hours text gets "closed" as its hours, even with showClosedDays
        // false.
        assertEquals("closed", week.getValue(7).openingHours)

        // the unnamed special day is left out; the holiday with hours counts as a special day
        val special = uiModel.specialHoursList.associateBy { it.dayName }
        // associateBy keeps only the last entry per name, so this set check also needs the two
        // names to differ.
        assertEquals(setOf("Lange Nacht", "Feiertag"), special.keys)
        assertEquals("geschlossen", special.getValue("Feiertag").openingHours)
        // A holiday moved to the special days keeps its date as the raw string in dateStr.
        assertEquals("2030-05-20", special.getValue("Feiertag").dateStr)
        assertEquals("10 - 23", special.getValue("Lange Nacht").openingHours)
        // The special day's date is expected as a Date parsed from the same string with
        // yyyy-MM-dd, in the default time zone.
        assertEquals(
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2030-05-17"),
            special.getValue("Lange Nacht").date
        )
        // The only holiday had hours and was moved, so no holiday rows remain.
        assertTrue(uiModel.holidaysList.isEmpty())
        assertEquals("center", uiModel.name)
    }

    /** Runs of equal weekly hours, a special day's text, and holidays whose hours text is empty. */
    @Test
    fun dayRangesSpecialDayTextAndHolidaysWithoutHours() {
        // Builds one weekly JSON entry whose map key and dayOfWeek are both n, so the hours are
        // set per day number.
        fun day(n: Int, hours: String) = """"$n":{"dayOfWeek":$n,"isClosed":false,"hoursText":"$hours"}"""
        // Days 1, 2, 3, 5 and 6 share "10 - 20", and days 4 and 7 have "9 - 18". Thursday breaks
        // the run, so two ranges are expected, Mon - Wed and Fri - Sat. Thu and Sun share hours
        // but are not next to each other, so each is listed alone. Both holidays have empty hours
        // text, and Pfingsten also carries an hours object.
        val openings = Gson().fromJson(
            """{"weekly":{${listOf(1, 2, 3, 5, 6).joinToString(",") { day(it, "10 - 20") }},${day(4, "9 - 18")},${day(7, "9 - 18")}},
                "specialDays":{"a":{"name":"Lange Nacht","hours":["10 - 23"],"date":"2030-05-17"}},
                "holidays":{"x":{"name":"Ostern","hoursText":"","date":"2030-04-21"},
                            "y":{"name":"Pfingsten","hoursText":"","hours":{"from":1000},"date":"2030-06-09"}}}""",
            Openings::class.java
        )
        val uiModel = OpeningHoursUiModel()
        // Here the name is null, unlike the first test.
        AppTestSupport.instance(OpeningsMapper::class.java)
            .buildOpenings(null, openings, uiModel, includeName = false, showClosedDays = false)

        // The hours summary is one string with each range after a "<br>". The !! fails the test if
        // the mapper left it null.
        val hours = uiModel.openingHoursStr!!
        // contains checks each range on its own, so the order of the ranges in the string is not
        // tested.
        for (range in listOf("<br>Mon - Wed : 10 - 20", "<br>Fri - Sat : 10 - 20", "<br>Thu : 9 - 18", "<br>Sun : 9 - 18")) {
            assertTrue("$range in $hours", hours.contains(range))
        }
        // The special-day summary must hold both the day's name and its hours.
        assertTrue(uiModel.specialHours!!, uiModel.specialHours!!.contains("10 - 23") && uiModel.specialHours!!.contains("Lange Nacht"))
        // Both holidays stay holidays, even Pfingsten with its hours object, because their hours
        // text is empty.
        assertEquals(setOf("Ostern", "Pfingsten"), uiModel.holidaysList.map { it.dayName }.toSet())
        assertEquals(listOf("Lange Nacht"), uiModel.specialHoursList.map { it.dayName })
        // An empty holiday hours text stays empty; it is not replaced by "closed" as the closed
        // weekday was.
        assertEquals("", uiModel.holidaysList.single { it.dayName == "Ostern" }.openingHours)
        assertTrue(uiModel.holidays!!, uiModel.holidays!!.contains("Ostern"))
    }
}
