/*
 * Opens the offers and coupons screen through a deeplink and checks the tile order, what a tap on
 * an offer and on a coupon opens, and the wishlist heart through sign-in, adding and removing. It
 * also rebinds one TileViewHolder several times, as a recycled row would be, to check that each
 * bind sets the status, date, heart and image afresh. The last test calls onWishClick with a tile
 * that has no uid and checks that the loading ends.
 */
package com.dorrito.offerscoupons

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.dorrito.content.ContentFragment
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.tiles.R
import com.dorrito.tiles.TilesState
import com.dorrito.tiles.TilesTestSupport
import com.dorrito.tiles.adapter.TileViewHolder
import com.dorrito.tiles.detail.EventDetailFragment
import com.veldazo.commons.GlobalPreferences
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
        // Top tiles come first, then the rest with the latest start first; offers and coupons are
        // mixed in one list.
        assertEquals(listOf(502, 401, 403, 501, 503, 402, 404), TilesTestSupport.tiles(list).map { it.uid })
    }

    @Test
    fun anOfferOpensItsDetailAndACouponItsPage() {
        val activity = AppTestSupport.startAt(InternalDeeplink.OffersDeeplink("Offers"))
        var list = TilesTestSupport.waitForTiles(activity)

        // The click goes to the card inside the row, not to the row view.
        TilesTestSupport.row(list, 401).findViewById<View>(R.id.cardViewTile).performClick()
        AppTestSupport.waitFor("the offer's detail") { AppTestSupport.currentFragment(activity) is EventDetailFragment }
        val detail = AppTestSupport.currentFragment(activity)!!.requireArguments()
        assertEquals(401, detail.getInt("TILE_ID"))
        assertEquals("offer", detail.getString("TILE_TYPE"))
        // The detail gets the tile's uid, its type "offer" and the offers title.
        assertEquals(activity.getString(com.dorrito.core.R.string.offers), detail.getString("TITLE"))

        activity.navController!!.popBackStack()
        // Coming back rebuilds the list, so the list is fetched and waited for again before the
        // next row is used.
        list = TilesTestSupport.waitForTiles(activity)
        TilesTestSupport.row(list, 501).findViewById<View>(R.id.cardViewTile).performClick()
        AppTestSupport.waitFor("the coupon's page") { AppTestSupport.currentFragment(activity) is ContentFragment }
        val page = AppTestSupport.currentFragment(activity)!!.requireArguments()
        // A coupon's page url ends in /center/coupons/ followed by the coupon's uid.
        assertEquals("http://localhost:8089/center/coupons/501/", page.getString("url"))
        assertEquals(activity.getString(com.dorrito.core.R.string.coupon), page.getString("title"))
    }

    @Test
    fun theHeartSignsInThenAddsAndRemovesTheWish() {
        // showWishes makes the hearts visible.
        val activity = AppTestSupport.startAt(InternalDeeplink.OffersDeeplink("Offers"), showWishes = true)
        val list = TilesTestSupport.waitForTiles(activity)
        val preferences = AppTestSupport.instance(GlobalPreferences::class.java)
        // The heart and the wish are looked up again on each use, because the rows are rebound
        // after every reload.
        fun heart() = TilesTestSupport.row(list, 403).findViewById<View>(R.id.imgHeart)
        fun wishOf(uid: Int) = TilesTestSupport.tiles(list).first { it.uid == uid }.wishId
        assertEquals(View.VISIBLE, heart().visibility)

        // Signed out: the wish needs a sign-in, after which the list shows the user's wishes.
        heart().performClick()
        // Sign-in shows as a non-empty access token, and the reload shows the user's existing wish
        // on tile 401.
        AppTestSupport.waitFor("the sign-in") { preferences.accessToken.isNotEmpty() && wishOf(401) != null }
        assertNull(wishOf(403))

        heart().performClick()
        AppTestSupport.waitFor("the wish") { wishOf(403) != null }
        heart().performClick()
        AppTestSupport.waitFor("the wish removed") { wishOf(403) == null }
        // Removing the wish on 403 leaves the wish on 401 in place.
        assertNotNull(wishOf(401))
    }

    @Test
    fun aRecycledRowShowsItsOwnStatusDateHeartAndImage() {
        val activity = AppTestSupport.startAt(InternalDeeplink.OffersDeeplink("Offers"), showWishes = true)
        val list = TilesTestSupport.waitForTiles(activity)
        val offer = TilesTestSupport.tiles(list).first { it.isOffers }
        // The view holder of the offer row, which is bound by hand below.
        val holder = list.getChildViewHolder(TilesTestSupport.row(list, offer.uid!!)) as TileViewHolder
        val theme = AppTestSupport.instance(AppTheme::class.java)
        fun shown(id: Int) = holder.itemView.findViewById<View>(id).visibility == View.VISIBLE

        // The first two binds leave a teaser status and a visible heart behind, and a leftover
        // picture is then set.
        holder.bind(offer.copy(status = "teaser"), theme, activity, null)
        holder.bind(offer.copy(showWish = true), theme, activity, null)
        val stale = ColorDrawable()
        holder.viewBinding.imgTile.setImageDrawable(stale)
        // The last bind is a coupon without heart or image. It must show the status and date, hide
        // the heart, and replace the leftover picture even though glideImg is null.
        holder.bind(offer.copy(status = "coupon", showWish = false, glideImg = null), theme, activity, null)
        assertTrue("status and date shown", shown(R.id.txtStatus) && shown(R.id.txtDate))
        assertTrue("heart hidden", !shown(R.id.imgHeart))
        assertNotSame("the earlier picture", stale, holder.viewBinding.imgTile.drawable)
    }

    @Test
    fun theHeartOfATileWithoutUidEndsTheLoading() {
        val activity = AppTestSupport.startAt(InternalDeeplink.OffersDeeplink("Offers"), showWishes = true)
        val list = TilesTestSupport.waitForTiles(activity)
        val fragment = AppTestSupport.currentFragment(activity) as OffersCouponsFragment
        // A tile without uid or wishId must still end the loading that the heart click starts.
        fragment.onWishClick(TilesTestSupport.tiles(list).first().copy(uid = null, wishId = null))
        AppTestSupport.idle()
        assertNotEquals(TilesState.Loading, fragment.viewModel.state.value)
        // The loading view is hidden again as well.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loading).visibility)
    }
}
