/*
 * Turns a raw opening-hours data model into display text on an OpeningHoursUiModel, which the
 * caller passes in and which is filled in place. buildOpeningHours-style entry point buildOpenings
 * fills weekly, holiday and special-day lists first, then builds the weekly HTML summary from the
 * weekly list. Weekly days with identical hours are grouped, and each group is split into runs of
 * consecutive day numbers such as "Mon - Wed". Holiday and special-day text is built as HTML,
 * turned into plain text and trimmed of whitespace at both ends. hasSameOpeningHours compares two
 * filled models.
 */
package com.dorrito.headerfooter

import android.app.Application
import android.text.Html
import com.dorrito.core.util.PntDate
import com.dorrito.core.util.fromHtml
import com.dorrito.headerfooter.model.OpeningHoursUiModel
import com.dorrito.headerfooter.model.Openings
import javax.inject.Inject

/**
 * Transform from data model [Openings] to a flattened displayable [OpeningHoursUiModel].
 */
class OpeningsMapper @Inject constructor(
    private val application: Application,
    private val pntDate: PntDate,
) {

    companion object {
        const val BREAK_AFTER_FIELD = "%1s<br>"
        const val EMPTY_STRING_VALUE = ""
    }

    /**
     * Special days are processed after holidays, so when both are present uiModel.specialHours
     * ends up holding only the special-day text. The weekly summary must come last because it
     * reads normalOpeningHours filled just before it.
     */
    fun buildOpenings(
        name: String?,
        openings: Openings,
        uiModel: OpeningHoursUiModel,
        includeName: Boolean,
        showClosedDays: Boolean,
    ) {
        name?.let {
            uiModel.name = it
        }

        openings.weekly?.let { populateNormalOpeningHoursInfo(it, uiModel) }
        openings.holidays?.let { populateHolidays(it, uiModel) }
        openings.specialDays?.let { populateSpecialDay(it, uiModel) }
        updateDisplayableOpeningHours(includeName, showClosedDays, uiModel)
    }

    /* Populate normal opening hours per day of the week. */
    private fun populateNormalOpeningHoursInfo(
        weeks: HashMap<String, Openings.Week>,
        uiModel: OpeningHoursUiModel,
    ) {
        // Days are added in the HashMap's iteration order, not sorted by day number, and that
        // order carries into grouping and run detection.
        for (weekElement in weeks.entries) {
            var model = OpeningHoursUiModel.TimingUiModel()
            with(weekElement.value) {
                dayOfWeek?.let {
                    model.dayName = getWeekDayName(it)
                    model.dayNameAbbreviation = getWeekDayAbbreviated(it)
                    model.dayNumber = it
                }
                // When isClosed is null, neither openingHours nor isClosed is set for that day.
                isClosed?.let {
                    model.isClosed = it
                    if (!it) {
                        model.openingHours = hoursText
                        model.secondOpeningHours = hoursExtText
                    } else {
                        // A closed day shows the localised closed label instead of its hours text,
                        // and its second hours stay unset.
                        model.openingHours = application.getString(R.string.closed)
                    }
                }
            }
            uiModel.normalOpeningHours.add(model)
        }
    }

    /* Populate special opening hours. */
    private fun populateSpecialDay(
        specialDays: HashMap<String, Openings.SpecialDay>,
        uiModel: OpeningHoursUiModel,
    ) {
        val specialHours: StringBuilder = StringBuilder()

        for (specialDayElement in specialDays.entries) {
            val model = OpeningHoursUiModel.TimingUiModel()
            with(specialDayElement.value) {
                val dayName = name
                var hoursText = EMPTY_STRING_VALUE
                // Only the first entry of the hours list is shown; a null or empty list leaves the
                // text empty.
                hours?.let { if (it.isNotEmpty()) hoursText = it[0] }
                dayName?.let {
                    // Skip empty day names.
                    if (it.isEmpty()) {
                        // Returning from with also skips the add below, so entries with an empty
                        // name are dropped, while a null name is still kept.
                        return@with
                    }
                    model.dayName = it
                }

                model.openingHours = hoursText
                model.dateStr = date
                model.formattedDate = formattedDate
                date?.let {
                    val specialDate: String = pntDate.formatDateOpeningHours(it)
                    val dateSpecial: String =
                        String.format("<p>%1s<BR>%2s<BR>%3s</p>", specialDate, hoursText, dayName)
                    specialHours.append(dateSpecial)
                    // The date is parsed back from the formatted string so that model.date follows
                    // the display format.
                    model.date = pntDate.parseDate(specialDate, PntDate.OPENING_HOURS_DATE_FORMAT)
                }
                uiModel.specialHoursList.add(model)
            }
        }

        // Converting the HTML to plain text turns each paragraph into text followed by line
        // breaks, so the result needs trimming. Every character at or below a space counts as
        // whitespace. For example, "  ab \n" gives start 2 and end 3, which yields "ab". Empty or
        // all-whitespace input yields an empty string.
        var trimValue = specialHours.toString().fromHtml().toString()
        var start = 0
        var end = trimValue.length - 1
        var leadingHit = false
        while (start <= end) {
            val c = trimValue[if (!leadingHit) start else end]
            val isWhiteSpace = c <= ' '

            if (!leadingHit) {
                // leading
                if (!isWhiteSpace) leadingHit = true else start++
            } else {
                // trailing
                if (!isWhiteSpace) break
                end--
            }
        }

        trimValue = trimValue.substring(start, end + 1)
        uiModel.specialHours = trimValue
    }

    /* Populate holidays and special opening hours for holidays. */
    private fun populateHolidays(
        holidays: HashMap<String, Openings.Holiday>,
        uiModel: OpeningHoursUiModel,
    ) {
        val holidaysStr: StringBuilder = StringBuilder()
        val specialHours: StringBuilder = StringBuilder()

        for (holidaysElement in holidays.entries) {
            val model = OpeningHoursUiModel.TimingUiModel()
            with(holidaysElement.value) {
                // The local hoursText shadows the property: the local value is what gets
                // displayed, while the property decides whether the day is a holiday.
                val dayName = name
                var hoursText: String? = hoursText
                hoursText?.let {
                    // An empty hours text falls back to the opening time, if there is one.
                    if (it.isEmpty()) {
                        // The day still counts as a holiday: the check below reads the holiday's
                        // own hours text.
                        hoursText = hours?.from?.toString() ?: it
                    }
                }

                dayName?.let {
                    // Skip empty day names.
                    if (it.isEmpty()) {
                        return@with
                    }
                }
                dayOfWeek?.let { model.dayNumber = it }
                model.dayName = dayName
                model.openingHours = hoursText
                model.dateStr = date
                model.formattedDate = formattedDate

                // Populate normal holidays.
                if (this.hoursText?.isEmpty() == true) {
                    uiModel.holidaysList.add(model)
                    date?.let { dateHoliday ->
                        val holiday: String? =
                            String.format(
                                "<BR>%1s &#9; %2s",
                                pntDate.formatDateOpeningHours(dateHoliday),
                                dayName,
                            )
                        holidaysStr.append(holiday)
                    }
                } else { // Populate days with special opening hours.
                    uiModel.specialHoursList.add(model)
                    date?.let { dateSpecialHour ->
                        val dateSpecial: String =
                            String.format(
                                "<p>%1s<BR>%2s<BR>%3s</p>",
                                pntDate.formatDateOpeningHours(dateSpecialHour),
                                hoursText,
                                dayName,
                            )
                        specialHours.append(dateSpecial)
                    }
                }
            }
        }

        // Same trim as in populateSpecialDay. Holiday lines start with a break and are separated
        // by a tab entity, so the leading break is removed here.
        @Suppress("deprecation")
        // Trim the output.
        var trimValue = Html.fromHtml(holidaysStr.toString()).toString()
        var start = 0
        var end = trimValue.length - 1
        var leadingHit = false
        while (start <= end) {
            val c = trimValue[if (!leadingHit) start else end]
            val isWhiteSpace = c <= ' '

            if (!leadingHit) {
                // leading
                if (!isWhiteSpace) leadingHit = true else start++
            } else {
                // trailing
                if (!isWhiteSpace) break
                end--
            }
        }
        trimValue = trimValue.substring(start, end + 1)
        uiModel.holidays = trimValue

        @Suppress("deprecation")
        // Trim the output.
        trimValue = Html.fromHtml(specialHours.toString()).toString()
        start = 0
        end = trimValue.length - 1
        leadingHit = false
        while (start <= end) {
            val c = trimValue[if (!leadingHit) start else end]
            val isWhiteSpace = c <= ' '

            if (!leadingHit) {
                // leading
                if (!isWhiteSpace) leadingHit = true else start++
            } else {
                // trailing
                if (!isWhiteSpace) break
                end--
            }
        }
        trimValue = trimValue.substring(start, end + 1)
        uiModel.specialHours = trimValue
    }

    /* Get day name. */
    private fun getWeekDayName(value: Int): String {
        var dayOfWeek = EMPTY_STRING_VALUE
        // Day numbers start at 1, so 1 maps to the first array entry. Zero or a negative value
        // gives an empty name.
        if (value > 0) {
            val days = application.resources.getStringArray(R.array.days_of_week)
            dayOfWeek = days[value - 1]
        }
        return dayOfWeek
    }

    /* Get abbreviated name for the day. */
    private fun getWeekDayAbbreviated(value: Int): String {
        var dayOfWeekAbbreviated = EMPTY_STRING_VALUE
        if (value > 0) {
            val days =
                application.resources.getStringArray(R.array.days_of_week_abbreviated)
            dayOfWeekAbbreviated = days[value - 1]
        }
        return dayOfWeekAbbreviated
    }

    private fun updateDisplayableOpeningHours(
        includeName: Boolean,
        showClosedDays: Boolean,
        uiModel: OpeningHoursUiModel,
    ) {
        // Each group adds its own leading break, so the optional bold name and the group lines
        // each start on a new line inside one paragraph.
        val sb = StringBuilder("<p>")
        val groupedTimingInfo = groupTimingInfoByOpeningHours(uiModel.normalOpeningHours, showClosedDays)

        if (includeName) {
            sb.append(String.format("<b>%1s</b>", uiModel.name))
        }

        groupedTimingInfo.entries.forEach { entry ->
            sb.append(createDisplayableOpeningHours(entry.value))
        }
        sb.append("</p>")
        uiModel.openingHoursStr = sb.toString()
    }

    /**
     * Splits one group into runs of consecutive day numbers and writes one line per run. The list
     * must not be empty because index 0 is read before the loop check. For example, day numbers
     * [1, 2, 3, 5] give a run from 1 to 3, which sets i to 3. The next pass reaches j = 4, which
     * equals the size, so it ends with a single day 5.
     */
    private fun createDisplayableOpeningHours(
        timing: List<OpeningHoursUiModel.TimingUiModel>,
    ): String {
        val fmt = StringBuilder()
        var i = 0
        val dayCount = timing.size
        do {
            val startDay = timing[i]
            var endDay: OpeningHoursUiModel.TimingUiModel? = null
            for (j in (i + 1)..dayCount) {
                if (j >= dayCount) {
                    i = j
                    break
                }
                // A day extends the run only if its number is the start day's number plus its
                // distance in the list. Days that are adjacent but out of order therefore start a
                // new run.
                if (timing[j].dayNumber != startDay.dayNumber + (j - i)) {
                    i = j
                    break
                }
                endDay = timing[j]
            }
            fmt.append(constructDisplayableSameHoursDaysInterval(startDay, endDay))
        } while (i < timing.size)
        return fmt.toString()
    }

    /**
     * A null lastDay means a one-day run. In both cases the hours come from the first day, since
     * every day in a group shares the same hours key.
     */
    private fun constructDisplayableSameHoursDaysInterval(
        firstDay: OpeningHoursUiModel.TimingUiModel,
        lastDay: OpeningHoursUiModel.TimingUiModel?,
    ): String {
        val sb = StringBuilder().apply {
            if (lastDay == null) {
                append("<br>${firstDay.dayNameAbbreviation}")
                append(appendOpeningHours(firstDay))
            } else {
                append("<br>")
                append(firstDay.dayNameAbbreviation)
                append(" - ")
                append(lastDay.dayNameAbbreviation)
                append(appendOpeningHours(firstDay))
            }
        }
        return sb.toString()
    }

    /**
     * Gives " : " followed by the first hours, and adds the second hours after a line break only
     * when they are non-empty.
     */
    fun appendOpeningHours(day: OpeningHoursUiModel.TimingUiModel): String {
        val sb = StringBuilder(" : ").apply {
            append(day.openingHours)
            if ((day.secondOpeningHours?.length ?: 0) > 0) {
                append("<br>")
                append(day.secondOpeningHours)
            }
        }
        return sb.toString()
    }

    private fun groupTimingInfoByOpeningHours(
        timingInfo: List<OpeningHoursUiModel.TimingUiModel>,
        showClosedDay: Boolean,
    ): Map<String, List<OpeningHoursUiModel.TimingUiModel>> {
        // Days are grouped by the combined first and second hours text, so two days share a group
        // only when both parts match. The result is a HashMap, so the order of groups in the
        // output is not tied to day order.
        val result = HashMap<String, MutableList<OpeningHoursUiModel.TimingUiModel>>()

        for (item in timingInfo) {
            // Closed days are left out entirely unless showClosedDay is set.
            if (!showClosedDay && item.isClosed) {
                continue
            }
            val key = item.openingHours + item.secondOpeningHours
            val valuesSet = result[key] ?: mutableListOf()
            valuesSet.add(item)
            result[key] = valuesSet
        }

        return result
    }

    /* Check if two opening hours instances have the same underlying opening hours values. */
    fun hasSameOpeningHours(newUiModel: OpeningHoursUiModel, oldUiModel: OpeningHoursUiModel): Boolean {
        // Compares only the weekly first-hours text, position by position and ignoring case.
        // Second hours, holidays and special days are not compared, and differing list orders
        // count as a change.
        if (oldUiModel.normalOpeningHours.size != newUiModel.normalOpeningHours.size) {
            return false
        }
        for (index in oldUiModel.normalOpeningHours.indices) {
            if (!oldUiModel.normalOpeningHours[index].openingHours.equals(
                    newUiModel.normalOpeningHours[index].openingHours, true)
            ) {
                return false
            }
        }
        return true
    }
}
