/*
 * Tests ShopsMapper, which is taken from AppTestSupport, on models that Gson parses from inline
 * JSON. Small helpers build that JSON: shops wraps shop objects in a "shops" array, wishlist wraps
 * wishes in a "wishlist" array, and shop writes a minimal shop with a uid, type "shop", a name and
 * tags. Special-day dates are computed from today with day, so the expected next day lies in the
 * future whenever the test runs. The tests cover the opening-hours summary, the position names,
 * the next special day, how wishes are attached and how categories collect their shops.
 */
package com.dorrito.shops.mapper

import com.dorrito.settings.Settings
import com.dorrito.shops.model.ShopCategories
import com.dorrito.shops.model.Shops
import com.dorrito.shops.model.ShopsCategoriesModel
import com.dorrito.wishlist.data.model.Wishlist
import com.google.gson.Gson
import de.dorrito.Mall91.AppTestSupport
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopsMapperTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * This is a getter, not a stored field, so the mapper is looked up on each use rather than
     * when the test object is built.
     */
    private val mapper get() = AppTestSupport.instance(ShopsMapper::class.java)

    /**
     * LocalDate.toString gives an ISO date; for example, day(3) is the yyyy-MM-dd date three days
     * from today.
     */
    private fun day(plusDays: Long) = LocalDate.now().plusDays(plusDays).toString()

    /**
     * The argument is spliced raw into the array, so callers pass one object or several
     * comma-joined objects.
     */
    private fun shops(json: String) = Gson().fromJson("""{"shops":[$json]}""", Shops::class.java)

    private fun wishlist(json: String) = Gson().fromJson("""{"wishlist":[$json]}""", Wishlist::class.java)

    /**
     * tags is raw JSON object text; the empty default yields an empty tags array.
     */
    private fun shop(uid: Int, name: String, tags: String = "") =
        """{"uid":$uid,"type":"shop","name":"$name","tags":[$tags]}"""

    @Test
    fun weekSummaryPositionsAndTheNextSpecialDay() {
        val shop = shops(
            """{"uid":1,"type":"gastro","name":"Café","positions":[{"name":"Erdgeschoss","shortName":"EG"},{"name":"Dach","shortName":"D"}],
                "openings":{"weekly":{
                  "mo":{"dayOfWeek":1,"isClosed":false,"hoursText":"9-20","hoursExtText":""},
                  "tu":{"dayOfWeek":2,"isClosed":false,"hoursText":"9-20","hoursExtText":""},
                  "we":{"dayOfWeek":3,"isClosed":false,"hoursText":"9-20","hoursExtText":""},
                  "th":{"dayOfWeek":4,"isClosed":false,"hoursText":"9-13","hoursExtText":"14-20"},
                  "fr":{"dayOfWeek":5,"isClosed":false,"hoursText":"9-13","hoursExtText":"14-20"},
                  "sa":{"dayOfWeek":6,"isClosed":false,"hoursText":"10-16","hoursExtText":""},
                  "su":{"dayOfWeek":7,"isClosed":true}},
                 "specialDays":{
                  "past":{"name":"Vorbei","date":"${day(-2)}","formattedDate":"P"},
                  "later":{"name":"Später","date":"${day(9)}","formattedDate":"L"},
                  "next":{"name":"Lange Nacht","date":"${day(3)}","formattedDate":"N"}}}}"""
        ).shops!!.single()

        // A null wishlist with displayWishlist true should give showWish true and no wishId.
        val ui = mapper.buildShopUi(shop, null, displayWishlist = true)

        // The full position names are joined with a comma and no space, in the given order.
        assertEquals("Erdgeschoss,Dach", ui.positionNames)
        assertEquals("EG,D", ui.positionAbbr)
        // runs of equal days; closed Sunday is left out
        assertEquals("Mon - Wed 9-20\nThu - Fri 9-13, 14-20\nSat 10-16", ui.openingHours)
        // the earliest day still to come, neither the past nor the later one
        assertTrue(ui.nextImpDayInfo, ui.nextImpDayInfo!!.startsWith("N Lange Nacht:"))
        assertEquals(true, ui.showWish)
        assertEquals(null, ui.wishId)
    }

    @Test
    fun aDayWithTheHoursOfAnotherRunAndADayWithoutASecondOpeningAreListed() {
        // Writes one weekday, keyed by its number, that is open 9-20 and has an empty second
        // opening.
        fun open(day: Int) = """"$day":{"dayOfWeek":$day,"isClosed":false,"hoursText":"9-20","hoursExtText":""}"""
        // Friday leaves hoursExtText out entirely, so its line has no ", " part. Sunday is absent
        // from the week.
        val shop = shops(
            """{"uid":1,"type":"shop","name":"A","openings":{"weekly":{${open(1)},${open(2)},${open(3)},${open(4)},
                "5":{"dayOfWeek":5,"isClosed":false,"hoursText":"9-22"},${open(6)}}}}"""
        ).shops!!.single()
        // Saturday has Monday to Thursday's hours but is not in their run; Friday has no second opening
        assertEquals("Mon - Thu 9-20\nFri 9-22\nSat 9-20", mapper.buildShopUi(shop, null, displayWishlist = true).openingHours)
    }

    @Test
    fun wishesMarkTheirShopsAndAnAddedWishMustBeOfAShopType() {
        // The single wish (itemId 77, detailId 2, type shop) belongs to shop uid 2, which gives
        // the wishIds [null, 77]. displayWishlist false turns showWish off for both shops, even
        // for the one that has a wish.
        val list = mapper.buildShopsListUi(
            shops(shop(1, "A") + "," + shop(2, "B")),
            wishlist("""{"itemId":77,"detailId":2,"itemType":"shop"}"""),
            Settings(displayWishlist = false)
        )
        assertEquals(listOf(null, 77), list.map { it.wishId })
        assertEquals(listOf(false, false), list.map { it.showWish })

        // a news wish with the same detail id is not this shop's wish
        val news = """{"itemId":5,"detailId":1,"itemType":"news"}"""
        assertEquals(null, mapper.applyWishToUiModel(list[0], wishlist(news)).wishId)
        // When a news wish and a gastro wish both carry detailId 1, the gastro wish's itemId 6 is
        // the one applied to shop uid 1.
        assertEquals(6, mapper.applyWishToUiModel(list[0], wishlist("""$news,{"itemId":6,"detailId":1,"itemType":"gastro"}""")).wishId)
    }

    @Test
    fun categoriesSortedByTitleHoldTheShopsOfTheirTagsByName() {
        // The categories are given in unsorted order, and one title starts with a lowercase
        // letter.
        val categories = Gson().fromJson(
            """{"categories":[
                {"uid":1,"title":"mode","types":["shop"],"tags":[{"uid":"11"},{"uid":"12"}]},
                {"uid":2,"title":"Essen","types":["gastro"],"tags":[{"uid":"21"}]},
                {"uid":3,"title":"Bücher","types":["shop"],"tags":[{"uid":"13"}]}]}""",
            ShopCategories::class.java
        )
        // Zebra carries both of mode's tags (11 and 12), anna carries 12 and Pizza carries Essen's
        // tag 21. No shop carries tag 13, so Bücher stays empty.
        val shops = shops(
            shop(1, "Zebra", """{"uid":"11"},{"uid":"12"}""") + "," + shop(2, "anna", """{"uid":"12"}""") + "," +
                shop(3, "Pizza", """{"uid":"21"}""")
        )

        val ui = mapper.buildShopCategoriesUiModel(ShopsCategoriesModel(categories, shops, Wishlist(), Settings()))

        assertEquals(listOf("Bücher", "Essen", "mode"), ui.map { it.title })
        // a shop with two of the category's tags is listed once
        assertEquals(listOf(listOf(), listOf("Pizza"), listOf("anna", "Zebra")), ui.map { c -> c.shopsList.map { it.name } })
        // Each category keeps the types from its JSON.
        assertEquals(listOf(listOf("shop"), listOf("gastro"), listOf("shop")), ui.map { it.types })
    }
}
