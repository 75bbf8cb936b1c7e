/*
 * Checks that HomeMapper.buildUiModelList merges coupons, events, news and offers from one
 * HomeModel into a single tile list. The list keeps only items running at the time of the call,
 * orders them by teaser top and then by start, and marks the tiles that are in the wishlist. All
 * times are Unix seconds relative to now, and build varies only the wishlist setting.
 */
package com.dorrito.home

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.coupons.Coupons
import com.dorrito.events.Events
import com.dorrito.homedata.HomeModel
import com.dorrito.news.News
import com.dorrito.offerscoupons.Offers
import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.Wishlist
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeMapperTest {

    /**
     * Unix seconds, the unit that starttime and endtime are given in below.
     */
    private val now = System.currentTimeMillis() / 1000
    /**
     * Seconds per day: 24 × 3600 = 86 400.
     */
    private val day = 24 * 3600L

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * end defaults to 0, and item 7 built that way is expected in the result, so 0 acts as no end.
     * top null means no priority; the test's comment ranks these as 99.
     */
    private fun item(uid: Int, start: Long, end: Long = 0, top: Int? = null) = BaseNewsEvents().apply {
        this.uid = uid
        starttime = start
        endtime = end
        teaser = BaseNewsEvents.Teaser().apply { title = "t$uid"; this.top = top }
    }

    /**
     * News items get only a start time and no end time.
     */
    private fun newsItem(uid: Int, start: Long) = News.NewsItem().apply { this.uid = uid; starttime = start }

    /**
     * Builds the same HomeModel on every call; only displayWishlist depends on the argument.
     */
    private fun build(showWish: Boolean) = AppTestSupport.instance(HomeMapper::class.java)
        .buildUiModelList(
            HomeModel(
                Coupons().apply { coupons = listOf(item(1, now - day, now + day)) },
                Events().apply {
                    // Event 2 is running with top 2, event 3 starts tomorrow, and event 4 ended
                    // yesterday, so only event 2 is expected to stay.
                    events = listOf(
                        item(2, now - 2 * day, now + day, top = 2),
                        item(3, now + day, now + 2 * day), // not started
                        item(4, now - 3 * day, now - day) // ended
                    )
                },
                News().apply { news = listOf(newsItem(5, now - 3600), newsItem(6, now - 20 * day)) }, // 6: past 14 days
                Offers().apply { offers = listOf(item(7, now - day, top = 1)) },
                Wishlist().apply { wishlist = listOf(Wish().apply { itemId = 900; detailId = 1 }) },
                Settings(displayWishlist = showWish)
            )
        )

    @Test
    fun keepsRunningTilesTopFirstThenLatestStart() {
        // The trace is 7 (top 1), then 2 (top 2), then 5 (started an hour ago) before 1 (started a
        // day ago). News 6 is 20 days old and is left out.
        val tiles = build(showWish = true)
        // top 1, top 2, then the rest (priority 99) with the latest start first
        assertEquals(listOf(7, 2, 5, 1), tiles.map { it.uid })
        // Each tile's status names its source list.
        assertEquals(listOf("offer", "event", "news", "coupon"), tiles.map { it.status })
        // The coupon tile with uid 1 matches the wish with detailId 1, and it carries that wish's
        // itemId, 900, as its wishId.
        assertEquals(900, tiles.last().wishId)
        // Offer 7 has no matching wish, so its wishId stays null.
        assertNull(tiles.first().wishId)
        // distinct collapses to a single value, so this proves every tile got showWish true.
        assertEquals(listOf(true), tiles.map { it.showWish }.distinct())
    }

    @Test
    fun heartsHiddenWhenTheWishlistIsNotShown() {
        // With the wishlist hidden, every tile gets showWish false.
        assertEquals(listOf(false), build(showWish = false).map { it.showWish }.distinct())
    }
}
