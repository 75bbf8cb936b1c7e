/*
 * Tests TileMapper and the two mappers built on it, NewsEventsMapper and OffersCouponsMapper, on
 * BaseNewsEvents items built in code. TileMapper is constructed directly, with an
 * AuthorizationBuilder over GlobalPreferences backed by the Robolectric application. All times are
 * Unix seconds relative to now. active maps a single item to a tile and asks isStillActive, and
 * the list tests check ordering, field mapping, merging, the dropping of inactive items and the
 * attaching of wishes.
 */
package com.dorrito.tiles

import android.app.Application
import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.core.util.AuthorizationBuilder
import com.dorrito.coupons.Coupons
import com.dorrito.events.Events
import com.dorrito.news.News
import com.dorrito.newsevents.NewsEventsMapper
import com.dorrito.newsevents.NewsEventsModel
import com.dorrito.offerscoupons.Offers
import com.dorrito.offerscoupons.OffersCouponsMapper
import com.dorrito.offerscoupons.OffersCouponsModel
import com.dorrito.settings.Settings
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.WishType
import com.dorrito.wishlist.data.model.Wishlist
import com.veldazo.commons.GlobalPreferences
import com.veldazo.commons.preferences.PntPreferencesFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TileMapperTest {

    private val tileMapper = TileMapper(
        AuthorizationBuilder(GlobalPreferences(PntPreferencesFactory(RuntimeEnvironment.getApplication())), "Authorization")
    )
    /**
     * Seconds, the unit of the items' start and end times.
     */
    private val now = System.currentTimeMillis() / 1000
    /**
     * One day in seconds: 86400.
     */
    private val day = 24 * 60 * 60L

    /**
     * By default an item has end 0 and no top value, and its teaser title is "tile" followed by
     * the uid.
     */
    private fun item(uid: Int, start: Long, end: Long = 0, top: Int? = null) = BaseNewsEvents().apply {
        this.uid = uid
        starttime = start
        endtime = end
        teaser = BaseNewsEvents.Teaser().apply { title = "tile $uid"; this.top = top }
    }

    private fun active(type: TileType, start: Long, end: Long = 0) =
        tileMapper.isStillActive(tileMapper.buildUiModel(item(1, start, end), type, false))

    @Test
    fun newsStayActiveUntilTheEndOfTheFourteenthDayAfterTheirStart() {
        assertTrue(active(TileType.NEWS, now - 13 * day))
        // lastDay is fourteen days ago at 00:00:01 local time. A news item starting then is still
        // active, but one starting a day earlier is not, so the cutoff falls at the end of the
        // fourteenth day after the start.
        val lastDay = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -14)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 1)
        }
        assertTrue(active(TileType.NEWS, lastDay.timeInMillis / 1000))
        assertFalse(active(TileType.NEWS, lastDay.timeInMillis / 1000 - day))
        // No start, or a start still to come: not shown yet.
        assertFalse(active(TileType.NEWS, 0))
        assertFalse(active(TileType.NEWS, now + day))
    }

    @Test
    fun otherTilesStayActiveUntilTheirEnd() {
        // An event whose end is a minute ahead is active; one that ended a minute ago is not.
        assertTrue(active(TileType.EVENT, now - 30 * day, now + 60))
        assertFalse(active(TileType.EVENT, now - 2 * day, now - 60))
        // An offer with end 0 has no end and stays active.
        assertTrue(active(TileType.OFFER, now - 30 * day, 0))
        // A coupon that has not started yet is inactive, even though its end lies in the future.
        assertFalse(active(TileType.COUPON, now + day, now + 2 * day))
        // A teaser with start 0 is active, unlike a news item.
        assertTrue(active(TileType.TEASER, 0))
    }

    @Test
    fun listsPutTopTilesFirstAndMapTheFields() {
        val plain = item(1, now).apply {
            detail = BaseNewsEvents.Detail().apply { image = "detail.png"; abstract = "sub"; content = "<p>x</p>"; link = "l" }
            ical = "http://localhost/1.ics"
        }
        // Item 1 has no top value, 2 has top 2 and 3 has top 1. The expected order 3, 2, 1 puts
        // top tiles first in ascending top order and the plain tile last.
        val tiles = tileMapper.buildUiModelList(listOf(plain, item(2, now, top = 2), item(3, now, top = 1)), TileType.EVENT, null)

        assertEquals(listOf(3, 2, 1), tiles.map { it.uid })
        assertEquals(listOf(true, true, false), tiles.map { it.isTopTeaser })
        // The plain tile checks how the detail and ical fields map onto the UI model.
        with(tiles[2]) {
            assertEquals(99, priority)
            assertEquals("detail.png", image)
            assertEquals("sub", subTitle)
            assertEquals("<p>x</p>", description)
            assertEquals("l", link)
            assertEquals("http://localhost/1.ics", iCalUri)
            assertTrue(isEvents)
        }
    }

    @Test
    fun newsAndEventsAreMergedActiveOnlyTopFirstThenLatest() {
        // News 12 is forty days old, past the fourteen-day window, so it is dropped. News 13 is
        // one day old and has top 1.
        val news = News().apply {
            news = listOf(
                News.NewsItem().apply { uid = 11; starttime = now - 3 * day },
                News.NewsItem().apply { uid = 12; starttime = now - 40 * day },
                News.NewsItem().apply { uid = 13; starttime = now - day; teaser = BaseNewsEvents.Teaser().apply { top = 1 } }
            )
        }
        val events = Events().apply {
            // Event 22 ended yesterday, so it is dropped; event 23 has top 1.
            events = listOf(item(21, now - 2 * day, now + day), item(22, now - 5 * day, now - day), item(23, now - 4 * day, now + day, top = 1))
        }
        val wishlist = Wishlist().apply { this.wishlist = listOf(Wish().apply { detailId = 21; itemId = 7; itemType = WishType.EVENT }) }

        val tiles = NewsEventsMapper(tileMapper).buildNewsEventsUiModelList(NewsEventsModel(news, events, wishlist, Settings(displayWishlist = true)))

        // The top tiles come first: 13 before 23, both with top 1. The rest follow by latest
        // start: 21 (started two days ago) before 11 (three days ago).
        assertEquals(listOf(13, 23, 21, 11), tiles.map { it.uid })
        assertEquals(listOf("news", "event", "event", "news"), tiles.map { it.status })
        // The EVENT wish with detailId 21 puts itemId 7 on tile 21, which sits at index 2.
        assertEquals(7, tiles[2].wishId)
        // Settings(displayWishlist = true) gives every merged tile a heart.
        assertTrue(tiles.all { it.showWish == true })
    }

    @Test
    fun offersAndCouponsAreMergedActiveOnlyTopFirstThenLatest() {
        // Offer 32 has top 2 and comes first. Coupon 42 ended a minute ago and is dropped. Among
        // the rest, 31 (started one day ago) comes before 41 (two days ago).
        val offers = Offers().apply { offers = listOf(item(31, now - day, now + day), item(32, now - 3 * day, now + day, top = 2)) }
        val coupons = Coupons().apply { coupons = listOf(item(41, now - 2 * day, now + day), item(42, now - day, now - 60)) }

        val tiles = OffersCouponsMapper(tileMapper).buildUiModelList(OffersCouponsModel(offers, coupons, Wishlist(), Settings()))

        assertEquals(listOf(32, 31, 41), tiles.map { it.uid })
        assertEquals(listOf("offer", "offer", "coupon"), tiles.map { it.status })
        // With default Settings, no tile shows a heart.
        assertTrue(tiles.none { it.showWish == true })
    }
}
