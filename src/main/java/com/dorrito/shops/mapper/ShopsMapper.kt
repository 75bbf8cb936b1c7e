/*
 * Turns shop, category and wishlist data into UI models for shop lists and category pages.
 * buildShopUi runs the positions, details and openings steps in turn, each returning a new
 * ShopUiModel copy, then adds tags, a wish id, a next-special-day line and the wishlist flag.
 * Weekly openings become a map from day number to hours text, which mapOpeningHours folds into day
 * ranges through the per-weekday helpers and the de-duplicating addToOpeningHours.
 * buildShopCategoriesUiModel sorts categories by title and fills each one with the shops that
 * share one of its tags. The mapper keeps no state between calls beyond its injected resources,
 * theme and fonts.
 */
package com.dorrito.shops.mapper

import android.content.res.ColorStateList
import android.content.res.Resources
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.core.util.allEqual
import com.dorrito.headerfooter.OpeningsMapper
import com.dorrito.headerfooter.model.OpeningHoursUiModel
import com.dorrito.headerfooter.model.Openings
import com.dorrito.settings.Settings
import com.dorrito.shops.R
import com.dorrito.shops.category.ShopCategoryUiModel
import com.dorrito.shops.model.Shop
import com.dorrito.shops.model.Shops
import com.dorrito.shops.model.ShopsCategoriesModel
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.WishType
import com.dorrito.wishlist.data.model.Wishlist
import java.text.ParseException
import java.util.Date
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import com.dorrito.core.R as CoreR
import com.dorrito.headerfooter.R as HeaderFooterR

/**
 * Injected mapper whose constructor values supply localized strings and arrays, the shared
 * opening-hours builder, fonts and theme colors; every method reads them and none of them is
 * changed here.
 */
class ShopsMapper @Inject constructor(
    private val resources: Resources,
    private val openingsMapper: OpeningsMapper,
    private val eceFonts: EceFonts,
    private val appTheme: AppTheme
) {

    /**
     * Builds one UI model per shop, in the order of shops.shops; a null shop list gives an empty
     * result.
     */
    @Throws(ParseException::class)
    fun buildShopsListUi(shops: Shops, wishlist: Wishlist, settings: Settings): ArrayList<ShopUiModel> {
        val shopsUiList = ArrayList<ShopUiModel>()
        // Each shop is built with no wish first, so the wish id comes only from the wishlist scan
        // below.
        shops.shops?.forEach { shop ->
            var shopUi = buildShopUi(shop, null, settings.displayWishlist)
            // Matching is by detailId against the shop uid alone, without checking itemType; the
            // scan does not stop at a hit, so when several wishes match, the last one's itemId is
            // kept.
            wishlist.wishlist?.forEach { wishItem ->
                if (wishItem.detailId == shop.uid) {
                    shopUi = shopUi.copy(wishId = wishItem.itemId)
                }
            }
            shopsUiList.add(shopUi)
        }
        return shopsUiList
    }

    /**
     * Assembles the full UI model for one shop; the wish may be null, and displayWishlist is
     * copied straight into showWish.
     */
    @Throws(ParseException::class)
    fun buildShopUi(shop: Shop, wish: Wish?, displayWishlist: Boolean): ShopUiModel {
        var uiModel = ShopUiModel(type = shop.type)
        uiModel = buildShopPositions(shop, uiModel)
        // Details must come before openings, because buildShopOpenings passes uiModel.name to the
        // openings mapper and the name is only set here.
        uiModel = buildShopDetails(shop, uiModel)
        // Openings must be built before buildNextImportantDay below, which reads
        // openingHoursUiModel and the special and holiday lists that this step fills in.
        uiModel = buildShopOpenings(shop, uiModel)
        shop.tags?.forEach {
            // Tags are added in place to the model's own tags collection rather than through copy;
            // tags with a null uid are skipped.
            it.uid?.let { uid -> uiModel.tags.add(uid.toInt()) }
        }

        // When wish is null this compares null with shop.uid, so it passes only for a shop whose
        // uid is also null, and then wishId is set to null.
        if (wish?.detailId == shop.uid) {
            uiModel = uiModel.copy(wishId = wish?.itemId)
        }
        // The next special day is worked out from the finished openings data, and an empty string
        // means none lies in the future.
        uiModel = uiModel.copy(nextImpDayInfo = buildNextImportantDay(uiModel))
        uiModel = uiModel.copy(showWish = displayWishlist)
        return uiModel
    }

    /**
     * Copies the shop's text fields and links and adds theme styling; the ColorStateList is built
     * from the same header color stored in headerColor.
     */
    private fun buildShopDetails(shop: Shop, uiModel: ShopUiModel): ShopUiModel {
        return uiModel.copy(
            uid = shop.uid,
            name = shop.name,
            website = shop.website,
            type = shop.type,
            description = shop.description,
            phone = shop.phone,
            email = shop.email,
            logo = shop.logo,
            thumbnail = shop.thumbnail,
            detailLink = shop.detailLink,
            centerPlanLink = shop.centerPlanLink,
            bottomBarColor = appTheme.colorTitleBar,
            bodyWebFont = eceFonts.getFont(appTheme.bodyWebFont),
            allOpeningHoursColor = appTheme.homeScreenAlternateTextColor,
            headerColor = appTheme.colorHeader,
            colorStateList = ColorStateList.valueOf(appTheme.colorHeader),
            headlineFont = eceFonts.getFont(appTheme.headlineWebFont)
        )
    }

    /**
     * Formats the nearest future special or holiday day as date, day name and hours, with the
     * localized closed label in place of the hours on closed days; with no such day the result is
     * empty.
     */
    private fun buildNextImportantDay(uiModel: ShopUiModel): String {
        val nextDay = getNextImportantDay(uiModel)
        var formattedInfo: String? = ""

        if (nextDay != null) {

            formattedInfo = if (!nextDay.isClosed) {
                String.format(
                    resources.getString(R.string.format_date_name_opening),
                    nextDay.formattedDate,
                    nextDay.dayName,
                    nextDay.openingHours
                )
            } else {
                String.format(
                    resources.getString(R.string.format_date_name_opening),
                    nextDay.formattedDate,
                    nextDay.dayName,
                    resources.getString(CoreR.string.closed)
                )
            }
        }
        return formattedInfo.orEmpty()
    }

    /**
     * Joins the names and the short names of all positions into two comma-separated strings; a
     * null position list leaves the model as it was.
     */
    private fun buildShopPositions(shop: Shop, uiModel: ShopUiModel): ShopUiModel {
        val positions = shop.positions ?: return uiModel
        val positionNames = ArrayList<String>()
        val shortPositionNames = ArrayList<String>()

        // Null names and short names are skipped on their own, so the two strings can hold
        // different counts; positions A/a and B/null give names "A,B" and abbreviations "a".
        positions.forEach { position ->
            position.name?.let { positionNames.add(it) }
            position.shortName?.let { shortPositionNames.add(it) }
        }

        return uiModel.copy(
            positionNames = StringUtils.join(positionNames, SHOPS_SEPARATOR),
            positionAbbr = StringUtils.join(shortPositionNames, SHOPS_SEPARATOR)
        )
    }

    /**
     * With null openings the model comes back unchanged; otherwise both the compact text and the
     * structured opening-hours model are filled in.
     */
    @Throws(ParseException::class)
    private fun buildShopOpenings(shop: Shop, uiModel: ShopUiModel): ShopUiModel {
        var updatedUiModel = uiModel.copy()

        shop.openings?.let { openings ->
            val openingHoursList = ArrayList<String>()
            val mapDaysWithHours = getMapOpening(openings)

            if (mapDaysWithHours.isNotEmpty()) {
                // The list stays empty when no open day has a positive day number, and joining it
                // then gives an empty openingHours string.
                mapOpeningHours(mapDaysWithHours, openingHoursList)
            }

            // Each compact line, such as one day range with its hours, ends up on its own line of
            // openingHours, joined by the newline separator.
            updatedUiModel = uiModel.copy(
                openingHours = StringUtils.join(openingHoursList, OPENINGS_SEPARATOR)
            )

            val openingHoursUiModel = OpeningHoursUiModel()
            // The return value of buildOpenings is not used; the OpeningHoursUiModel passed in is
            // the object that gets stored in the next step.
            openingsMapper.buildOpenings(uiModel.name, openings, openingHoursUiModel, true, true)
            updatedUiModel = updatedUiModel.copy(openingHoursUiModel = openingHoursUiModel)
        }

        return updatedUiModel
    }

    private fun getWeekdayOpeningInfo(week: Openings.Week?): String {
        var formattedInfo = EMPTY_STRING

        if (week != null && week.isClosed == false) {
            val daysArray = resources.getStringArray(CoreR.array.days_of_week_abbreviated)
            val dayOfWeek = week.dayOfWeek?.toInt() ?: 0

            if (dayOfWeek > 0) {
                val dayName = daysArray[dayOfWeek - 1]
                val hoursText = week.hoursText
                val hoursExtText = week.hoursExtText

                formattedInfo = if (hoursExtText.isNullOrEmpty()) {
                    String.format(
                        resources.getString(R.string.format_opening_name_opening),
                        dayName,
                        hoursText
                    )
                } else {
                    String.format(
                        resources.getString(R.string.format_opening_name_opening_second_opening),
                        dayName,
                        hoursText,
                        hoursExtText
                    )
                }
            }
        }

        return formattedInfo
    }

    // Map keys are days of the week, 1 = Monday to 7 = Sunday
    private fun mapOpeningHours(
        mapDaysWithHours: HashMap<Int, String>,
        openingHoursList: ArrayList<String>
    ) {
        // Only Friday to Sunday are read here, for the weekend ranges that none of the per-weekday
        // helpers cover.
        val friday = mapDaysWithHours[5]
        val saturday = mapDaysWithHours[6]
        val sunday = mapDaysWithHours[7]

        val fridayAbrev = resources.getString(CoreR.string.friday_abbreviation)
        val saturdayAbrev = resources.getString(CoreR.string.saturday_abbreviation)
        val sundayAbrev = resources.getString(CoreR.string.sunday_abbreviation)

        // The day delimiter resource is padded with one space on each side, and every range text
        // has the form start abbreviation, padded delimiter, end abbreviation, a space and the
        // hours.
        val delimiter =
            " " + resources.getString(HeaderFooterR.string.day_delimiter) + " "

        // HashMap iteration order is not guaranteed to follow day numbers, so a later day can be
        // visited first; a range that has already been added is skipped by addToOpeningHours.
        for (dayWithOpenings in mapDaysWithHours) {
            // Day numbers come from dayOfWeek, so 1 is Monday and 7 is Sunday; every day in an
            // unbroken run of equal hours builds the same range text, and addToOpeningHours keeps
            // only one copy.
            val day = dayWithOpenings.key
            val currentValue = dayWithOpenings.value

            // Each helper tries the runs that start at its own weekday and hold this day, the
            // longest (to Sunday) first, so Monday is checked first; a hit on any of them ends this
            // entry, and the Friday to Sunday cases below only run when none matched.
            if (mapMonday(mapDaysWithHours, day, currentValue, openingHoursList)) {
                continue
            }

            if (mapTuesday(mapDaysWithHours, day, currentValue, openingHoursList)) {
                continue
            }

            if (mapWednesday(mapDaysWithHours, day, currentValue, openingHoursList)) {
                continue
            }

            if (mapThursday(mapDaysWithHours, day, currentValue, openingHoursList)) {
                continue
            }

            when {
                // Example: Monday with "A" and Tuesday to Sunday with "B"; Tuesday to Sunday all
                // match the Tuesday helper's longest run and add one Tuesday-to-Sunday "B" line,
                // while Monday fails every helper, is outside 5..7 and becomes a single-day line.
                day in 5..7 && allEqual(currentValue, friday, saturday, sunday) -> {
                    addToOpeningHours(
                        openingHoursList,
                        fridayAbrev + delimiter + sundayAbrev + " " + currentValue
                    )
                }
                day in 5..6 && allEqual(currentValue, friday, saturday) -> {
                    addToOpeningHours(
                        openingHoursList,
                        fridayAbrev + delimiter + saturdayAbrev + " " + currentValue
                    )
                }
                day in 6..7 && allEqual(currentValue, saturday, sunday) -> {
                    addToOpeningHours(
                        openingHoursList,
                        saturdayAbrev + delimiter + sundayAbrev + " " + currentValue
                    )
                }
                else -> {
                    // Reached for a day whose hours match no neighbour within any range checked
                    // above, including a closed day next to it, since closed days are missing from
                    // the map.
                    handleSingleDay(day, currentValue, openingHoursList)
                }
            }
        }
    }

    /**
     * Tries the runs that start on Monday and contain the given day, longest first, and adds the
     * first one whose days all hold currentValue; returns true when one was added.
     */
    private fun mapMonday(
        mapDaysWithHours: HashMap<Int, String>,
        day: Int,
        currentValue: String?,
        openingHoursList: ArrayList<String>
    ): Boolean {

        val monday = mapDaysWithHours[1]
        val tuesday = mapDaysWithHours[2]
        val wednesday = mapDaysWithHours[3]
        val thursday = mapDaysWithHours[4]
        val friday = mapDaysWithHours[5]
        val saturday = mapDaysWithHours[6]
        val sunday = mapDaysWithHours[7]

        val mondayAbrev = resources.getString(CoreR.string.monday_abbreviation)
        val tuesdayAbrev = resources.getString(CoreR.string.tuesday_abbreviation)
        val wednesdayAbrev = resources.getString(CoreR.string.wednesday_abbreviation)
        val thursdayAbrev = resources.getString(CoreR.string.thursday_abbreviation)
        val fridayAbrev = resources.getString(CoreR.string.friday_abbreviation)
        val saturdayAbrev = resources.getString(CoreR.string.saturday_abbreviation)
        val sundayAbrev = resources.getString(CoreR.string.sunday_abbreviation)

        val delimiter =
            " " + resources.getString(HeaderFooterR.string.day_delimiter) + " "

        when {
            // The day range guard keeps a run from being added for a day outside it; Saturday, for
            // instance, can only match the Monday-to-Sunday or Monday-to-Saturday case.
            day in 1..7 && allEqual(currentValue, monday, tuesday, wednesday, thursday, friday, saturday, sunday) -> {
                addToOpeningHours(
                    openingHoursList,
                    mondayAbrev + delimiter + sundayAbrev + " " + currentValue
                )
            }
            day in 1..6 && allEqual(currentValue, monday, tuesday, wednesday, thursday, friday, saturday) -> {
                addToOpeningHours(
                    openingHoursList,
                    mondayAbrev + delimiter + saturdayAbrev + " " + currentValue
                )
            }
            day in 1..5 && allEqual(currentValue, monday, tuesday, wednesday, thursday, friday) -> {
                addToOpeningHours(
                    openingHoursList,
                    mondayAbrev + delimiter + fridayAbrev + " " + currentValue
                )
            }
            day in 1..4 && allEqual(currentValue, monday, tuesday, wednesday, thursday) -> {
                addToOpeningHours(
                    openingHoursList,
                    mondayAbrev + delimiter + thursdayAbrev + " " + currentValue
                )
            }
            day in 1..3 && allEqual(currentValue, monday, tuesday, wednesday) -> {
                addToOpeningHours(
                    openingHoursList,
                    mondayAbrev + delimiter + wednesdayAbrev + " " + currentValue
                )
            }
            // The shortest Monday run is two days long; a lone Monday falls through to the
            // caller's single-day handling.
            day in 1..2 && allEqual(currentValue, monday, tuesday) -> {
                addToOpeningHours(
                    openingHoursList,
                    mondayAbrev + delimiter + tuesdayAbrev + " " + currentValue
                )
            }
            else -> {
                // Returning false lets mapOpeningHours go on to the runs that start on later
                // weekdays.
                return false
            }
        }

        return true
    }

    /**
     * Same scheme as mapMonday for runs that start on Tuesday, from Tuesday to Sunday down to
     * Tuesday to Wednesday; called only after no Monday run matched the day.
     */
    private fun mapTuesday(
        mapDaysWithHours: HashMap<Int, String>,
        day: Int,
        currentValue: String?,
        openingHoursList: ArrayList<String>
    ): Boolean {

        val tuesday = mapDaysWithHours[2]
        val wednesday = mapDaysWithHours[3]
        val thursday = mapDaysWithHours[4]
        val friday = mapDaysWithHours[5]
        val saturday = mapDaysWithHours[6]
        val sunday = mapDaysWithHours[7]

        val tuesdayAbrev = resources.getString(CoreR.string.tuesday_abbreviation)
        val wednesdayAbrev = resources.getString(CoreR.string.wednesday_abbreviation)
        val thursdayAbrev = resources.getString(CoreR.string.thursday_abbreviation)
        val fridayAbrev = resources.getString(CoreR.string.friday_abbreviation)
        val saturdayAbrev = resources.getString(CoreR.string.saturday_abbreviation)
        val sundayAbrev = resources.getString(CoreR.string.sunday_abbreviation)

        val delimiter =
            " " + resources.getString(HeaderFooterR.string.day_delimiter) + " "

        when {
            day in 2..7 && allEqual(currentValue, tuesday, wednesday, thursday, friday, saturday, sunday) -> {
                addToOpeningHours(
                    openingHoursList,
                    tuesdayAbrev + delimiter + sundayAbrev + " " + currentValue
                )
            }
            day in 2..6 && allEqual(currentValue, tuesday, wednesday, thursday, friday, saturday) -> {
                addToOpeningHours(
                    openingHoursList,
                    tuesdayAbrev + delimiter + saturdayAbrev + " " + currentValue
                )
            }
            day in 2..5 && allEqual(currentValue, tuesday, wednesday, thursday, friday) -> {
                addToOpeningHours(
                    openingHoursList,
                    tuesdayAbrev + delimiter + fridayAbrev + " " + currentValue
                )
            }
            day in 2..4 && allEqual(currentValue, tuesday, wednesday, thursday) -> {
                addToOpeningHours(
                    openingHoursList,
                    tuesdayAbrev + delimiter + thursdayAbrev + " " + currentValue
                )
            }
            day in 2..3 && allEqual(currentValue, tuesday, wednesday) -> {
                addToOpeningHours(
                    openingHoursList,
                    tuesdayAbrev + delimiter + wednesdayAbrev + " " + currentValue
                )
            }
            else -> {
                return false
            }
        }

        return true
    }

    /**
     * Same scheme for runs that start on Wednesday, from Wednesday to Sunday down to Wednesday to
     * Thursday.
     */
    private fun mapWednesday(
        mapDaysWithHours: HashMap<Int, String>,
        day: Int,
        currentValue: String?,
        openingHoursList: ArrayList<String>
    ): Boolean {

        val wednesday = mapDaysWithHours[3]
        val thursday = mapDaysWithHours[4]
        val friday = mapDaysWithHours[5]
        val saturday = mapDaysWithHours[6]
        val sunday = mapDaysWithHours[7]

        val wednesdayAbrev = resources.getString(CoreR.string.wednesday_abbreviation)
        val thursdayAbrev = resources.getString(CoreR.string.thursday_abbreviation)
        val fridayAbrev = resources.getString(CoreR.string.friday_abbreviation)
        val saturdayAbrev = resources.getString(CoreR.string.saturday_abbreviation)
        val sundayAbrev = resources.getString(CoreR.string.sunday_abbreviation)

        val delimiter =
            " " + resources.getString(HeaderFooterR.string.day_delimiter) + " "

        when {
            day in 3..7 && allEqual(currentValue, wednesday, thursday, friday, saturday, sunday) -> {
                addToOpeningHours(
                    openingHoursList,
                    wednesdayAbrev + delimiter + sundayAbrev + " " + currentValue
                )
            }
            day in 3..6 && allEqual(currentValue, wednesday, thursday, friday, saturday) -> {
                addToOpeningHours(
                    openingHoursList,
                    wednesdayAbrev + delimiter + saturdayAbrev + " " + currentValue
                )
            }
            day in 3..5 && allEqual(currentValue, wednesday, thursday, friday) -> {
                addToOpeningHours(
                    openingHoursList,
                    wednesdayAbrev + delimiter + fridayAbrev + " " + currentValue
                )
            }
            day in 3..4 && allEqual(currentValue, wednesday, thursday) -> {
                addToOpeningHours(
                    openingHoursList,
                    wednesdayAbrev + delimiter + thursdayAbrev + " " + currentValue
                )
            }
            else -> {
                return false
            }
        }

        return true
    }

    /**
     * Same scheme for runs that start on Thursday; runs starting on Friday or later are handled by
     * the when block in mapOpeningHours.
     */
    private fun mapThursday(
        mapDaysWithHours: HashMap<Int, String>,
        day: Int,
        currentValue: String?,
        openingHoursList: ArrayList<String>
    ): Boolean {

        val thursday = mapDaysWithHours[4]
        val friday = mapDaysWithHours[5]
        val saturday = mapDaysWithHours[6]
        val sunday = mapDaysWithHours[7]

        val thursdayAbrev = resources.getString(CoreR.string.thursday_abbreviation)
        val fridayAbrev = resources.getString(CoreR.string.friday_abbreviation)
        val saturdayAbrev = resources.getString(CoreR.string.saturday_abbreviation)
        val sundayAbrev = resources.getString(CoreR.string.sunday_abbreviation)

        val delimiter =
            " " + resources.getString(HeaderFooterR.string.day_delimiter) + " "

        when {
            day in 4..7 && allEqual(currentValue, thursday, friday, saturday, sunday) -> {
                addToOpeningHours(
                    openingHoursList,
                    thursdayAbrev + delimiter + sundayAbrev + " " + currentValue
                )
            }
            day in 4..6 && allEqual(currentValue, thursday, friday, saturday) -> {
                addToOpeningHours(
                    openingHoursList,
                    thursdayAbrev + delimiter + saturdayAbrev + " " + currentValue
                )
            }
            day in 4..5 && allEqual(currentValue, thursday, friday) -> {
                addToOpeningHours(
                    openingHoursList,
                    thursdayAbrev + delimiter + fridayAbrev + " " + currentValue
                )
            }
            else -> {
                return false
            }
        }

        return true
    }


    /**
     * Uses the day number as a 1-based index into the abbreviated weekday array, so day 1 picks
     * its first entry, and adds that name, a space and the hours.
     */
    private fun handleSingleDay(
        day: Int,
        currentValue: String?,
        openingHoursList: ArrayList<String>
    ) {
        val daysArray = resources.getStringArray(CoreR.array.days_of_week_abbreviated)
        val dayName = daysArray[day - 1]
        addToOpeningHours(openingHoursList, "$dayName $currentValue")
    }

    /**
     * Skips text already in the list; this is what lets every day of a run, visited in any order,
     * add the same range only once.
     */
    private fun addToOpeningHours(openingHoursList: ArrayList<String>, openingHour: String) {
        if (!openingHoursList.contains(openingHour)) {
            openingHoursList.add(openingHour)
        }
    }

    /**
     * Collects open days from the weekly map's values keyed by dayOfWeek; if two entries share a
     * day number, the one visited later overwrites the earlier.
     */
    private fun getMapOpening(openings: Openings): HashMap<Int, String> {

        val mapDaysWithHours = HashMap<Int, String>()

        openings.weekly?.forEach { opening ->
            val week = opening.value
            getWeekDayInfo(week, mapDaysWithHours)
        }
        return mapDaysWithHours
    }

    private fun getWeekDayInfo(week: Openings.Week, mapDaysWithHours: HashMap<Int, String>) {

        // A null isClosed fails this check as well, so only days marked open with false are
        // recorded; closed days stay absent from the map.
        if (week.isClosed == false) {
            val dayOfWeek = week.dayOfWeek?.toInt() ?: 0
            // Days with a null or non-positive dayOfWeek are left out, so every key stored here is
            // at least 1.
            if (dayOfWeek > 0) {
                val hoursText = week.hoursText
                val hoursExtText = week.hoursExtText

                // A null or empty hoursExtText selects the plain hours text; otherwise the two-slot
                // format joins both openings.
                val openingInfo = if (hoursExtText.isNullOrEmpty()) {
                    hoursText.toString()
                } else {
                    String.format(
                        resources.getString(R.string.format_opening_opening_second_opening),
                        hoursText,
                        hoursExtText
                    )
                }
                mapDaysWithHours[dayOfWeek] = openingInfo
            }
        }
    }

    /**
     * Builds category UI models sorted by title, then attaches the matching shops, built with the
     * same wishlist and settings as the shop list.
     */
    @Throws(ParseException::class)
    fun buildShopCategoriesUiModel(model: ShopsCategoriesModel): ArrayList<ShopCategoryUiModel> {
        val shopCategoriesUiList = ArrayList<ShopCategoryUiModel>()

        model.categories.categories?.forEach { category ->
            val shopCategory = ShopCategoryUiModel()
            shopCategory.uid = category.uid
            shopCategory.title = category.title

            category.types?.forEach { type ->
                shopCategory.types.add(type)
            }

            category.tags?.forEach { tag ->
                tag.uid?.let { shopCategory.tags.add(it.toInt()) }
            }

            shopCategoriesUiList.add(shopCategory)
        }

        // The comparison ignores case and uses !! on both titles, so sorting two or more
        // categories needs every title to be non-null.
        shopCategoriesUiList.sortWith { categoryA, categoryB ->
            categoryA.title!!.compareTo(
                categoryB.title!!,
                ignoreCase = true
            )
        }

        val shopsList = buildShopsListUi(model.shops, model.wishlist, model.settings)
        updateShopCategoryShops(shopCategoriesUiList, shopsList)

        return shopCategoriesUiList
    }

    /**
     * Fills each category in place with the shops that carry any of its tags and returns the same
     * list it was given.
     */
    private fun updateShopCategoryShops(
        shopCategories: List<ShopCategoryUiModel>,
        shopsList: ArrayList<ShopUiModel>
    ): List<ShopCategoryUiModel> {

        shopCategories.forEach { shopCategory ->
            shopCategory.shopsList.clear()

            shopCategory.tags.forEach { tag ->

                shopsList.forEach { shop ->

                    if (!shopCategory.shopsList.contains(shop) && shop.tags.contains(tag)) {
                        // The contains check stops a shop that matches several of the category's
                        // tags from being added more than once.
                        shopCategory.shopsList.add(shop)
                    }
                }
            }

            // Shops are sorted by name ignoring case; as with the titles, !! makes a null name
            // throw once two or more shops are compared.
            shopCategory.shopsList.sortWith { shopA, shopB ->
                shopA.name!!.compareTo(
                    shopB.name!!,
                    ignoreCase = true
                )
            }
        }

        return shopCategories
    }

    /**
     * Picks, across special hours and then holidays, the entry with the earliest date strictly
     * after the current time, or null when none exists.
     */
    private fun getNextImportantDay(
        shopUiModel: ShopUiModel
    ): OpeningHoursUiModel.TimingUiModel? {

        val currentDate = Date()
        var nextImpDay: OpeningHoursUiModel.TimingUiModel? = null


        if (shopUiModel.openingHoursUiModel?.specialHoursList != null) {
            for (day in shopUiModel.openingHoursUiModel?.specialHoursList!!) {
                // The running best is carried through both loops, so the special-hours and holiday
                // lists compete for the single earliest date.
                nextImpDay = updateNextImpDay(nextImpDay, currentDate, day)
            }
        }


        if (shopUiModel.openingHoursUiModel?.holidaysList != null) {
            for (day in shopUiModel.openingHoursUiModel?.holidaysList!!) {
                nextImpDay = updateNextImpDay(nextImpDay, currentDate, day)
            }
        }

        return nextImpDay
    }

    /**
     * Returns day when its date is in the future and earlier than the current best, or when no
     * best exists yet; otherwise keeps currentNext.
     */
    private fun updateNextImpDay(
        currentNext: OpeningHoursUiModel.TimingUiModel?,
        currentDate: Date,
        day: OpeningHoursUiModel.TimingUiModel
    ): OpeningHoursUiModel.TimingUiModel? {

        var nextImpDay = currentNext

        // Entries with a null date and dates at or before now are ignored.
        if (day.date != null && day.date!!.time > currentDate.time) {

            // The strict comparison keeps the first entry seen on a tie, so a special-hours day
            // beats a holiday at the same time because the special list is scanned first.
            if (nextImpDay != null && day.date!!.time < nextImpDay.date!!.time) {
                nextImpDay = day

            } else if (nextImpDay == null) {
                nextImpDay = day
            }
        }
        return nextImpDay
    }

    /**
     * Sets wishId from the wishlist entry whose detailId equals the model uid and whose type is
     * SHOP or GASTRO; with no match a plain copy is returned.
     */
    fun applyWishToUiModel(
        uiModel: ShopUiModel,
        wishlist: Wishlist
    ): ShopUiModel {

        var shopUiModel = uiModel.copy()
        wishlist.wishlist?.forEach { wishItem ->
            if ((wishItem.itemType == WishType.SHOP || wishItem.itemType == WishType.GASTRO)
                && uiModel.uid == wishItem.detailId
            ) {
                // Each hit copies the original uiModel again, so when several entries match, the
                // last one's itemId wins.
                shopUiModel = uiModel.copy(wishId = wishItem.itemId)
            }
        }
        return shopUiModel
    }

    /**
     * The separators are used in the joins above: a newline between compact opening lines and a
     * comma between position names.
     */
    companion object {
        private const val EMPTY_STRING = ""
        private const val OPENINGS_SEPARATOR = "\n"
        private const val SHOPS_SEPARATOR = ","
    }
}
