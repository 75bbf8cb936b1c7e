package com.dorrito.offerscoupons

import android.view.View
import com.dorrito.content.ContentFragment
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.tiles.R
import com.dorrito.tiles.TilesTestSupport
import com.dorrito.tiles.detail.EventDetailFragment
import com.veldazo.commons.GlobalPreferences
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OffersCouponsFragmentTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun listsTheActiveOffersAndCouponsTopFirstThenLatest() {
        val activity = AppTestSupport.startAt(InternalDeeplink.OffersDeeplink("Offers"))
        val list = TilesTestSupport.waitForTiles(activity)

        assertEquals(OffersCouponsFragment::class.java, AppTestSupport.currentFragment(activity)!!.javaClass)
        assertEquals(listOf(502, 401, 403, 501, 503, 402, 404), TilesTestSupport.tiles(list).map { it.uid })
    }

    @Test
    fun anOfferOpensItsDetailAndACouponItsPage() {
        val activity = AppTestSupport.startAt(InternalDeeplink.OffersDeeplink("Offers"))
        var list = TilesTestSupport.waitForTiles(activity)

        TilesTestSupport.row(list, 401).findViewById<View>(R.id.cardViewTile).performClick()
        AppTestSupport.waitFor("the offer's detail") { AppTestSupport.currentFragment(activity) is EventDetailFragment }
        val detail = AppTestSupport.currentFragment(activity)!!.requireArguments()
        assertEquals(401, detail.getInt("TILE_ID"))
        assertEquals("offer", detail.getString("TILE_TYPE"))
        assertEquals(activity.getString(com.dorrito.core.R.string.offers), detail.getString("TITLE"))

        activity.navController!!.popBackStack()
        list = TilesTestSupport.waitForTiles(activity)
        TilesTestSupport.row(list, 501).findViewById<View>(R.id.cardViewTile).performClick()
        AppTestSupport.waitFor("the coupon's page") { AppTestSupport.currentFragment(activity) is ContentFragment }
        val page = AppTestSupport.currentFragment(activity)!!.requireArguments()
        assertEquals("http://localhost:8089/center/coupons/501/", page.getString("url"))
        assertEquals(activity.getString(com.dorrito.core.R.string.coupon), page.getString("title"))
    }

    @Test
    fun theHeartSignsInThenAddsAndRemovesTheWish() {
        val activity = AppTestSupport.startAt(InternalDeeplink.OffersDeeplink("Offers"), showWishes = true)
        val list = TilesTestSupport.waitForTiles(activity)
        val preferences = AppTestSupport.instance(GlobalPreferences::class.java)
        fun heart() = TilesTestSupport.row(list, 403).findViewById<View>(R.id.imgHeart)
        fun wishOf(uid: Int) = TilesTestSupport.tiles(list).first { it.uid == uid }.wishId
        assertEquals(View.VISIBLE, heart().visibility)

        // Signed out: the wish needs a sign-in, after which the list shows the user's wishes.
        heart().performClick()
        AppTestSupport.waitFor("the sign-in") { preferences.accessToken.isNotEmpty() && wishOf(401) != null }
        assertNull(wishOf(403))

        heart().performClick()
        AppTestSupport.waitFor("the wish") { wishOf(403) != null }
        heart().performClick()
        AppTestSupport.waitFor("the wish removed") { wishOf(403) == null }
        assertNotNull(wishOf(401))
    }
}
