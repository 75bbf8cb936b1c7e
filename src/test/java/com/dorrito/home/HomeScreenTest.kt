/*
 * Drives the home tab of the started app under Robolectric the way a user would, checking tiles,
 * pull to refresh, taps on tiles and cards, the child views and the wishlist heart. The helpers
 * read views from whichever HomeScreenFragment is current, tap a row by the tile's uid, read
 * navigation arguments and go back. Loading is asynchronous, so each step idles the main looper
 * and polls with AppTestSupport.waitFor. startHome must run first in each test, because it sets
 * the controller that every helper and tearDown use.
 */
package com.dorrito.home

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrito.headerfooter.HeaderFooterRepository
import com.dorrito.tiles.TileUiModel
import com.dorrito.tiles.adapter.TilesAdapter
import com.veldazo.data.cache.CacheManager
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/** The jobs of the home tab, run as a user does them: tap, pull, come back. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * Set by startHome; a test that skips it fails here and again in tearDown, because the
     * lateinit property is not initialised.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * A getter, so every read uses the activity the controller currently holds.
     */
    private val nav get() = controller.get().navController!!
    /**
     * Read again on each use. The cast fails if some other fragment is on top, so helpers that use
     * it are only called while home is shown.
     */
    private val home get() = AppTestSupport.currentFragment(controller.get()) as HomeScreenFragment

    @After
    fun tearDown() {
        // Takes the activity through pause, stop and destroy before the shared test state is
        // reset.
        controller.pause().stop().destroy()
        AppTestSupport.reset()
    }

    /**
     * Moves the main looper's clock forward 50 ms and runs the tasks that fall due, including
     * delayed ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun <T : View> homeView(id: Int): T = home.requireView().findViewById(id)

    /**
     * Reads the adapter's current list, the data it was last given, rather than the rows laid out
     * on screen.
     */
    private fun tiles(id: Int = R.id.rvCurrent) = (homeView<RecyclerView>(id).adapter as TilesAdapter).currentList

    private fun startHome() {
        controller = AppTestSupport.startApp()
        // Returns only once the first current tiles have arrived, so every test starts with
        // content.
        AppTestSupport.waitFor("the current tiles") { idle(); tiles().isNotEmpty() }
    }

    /** Taps the tile (or its heart) as laid out in the list [listId]. */
    private fun tap(tile: TileUiModel, heart: Boolean = false, listId: Int = R.id.rvCurrent) {
        // The position is looked up again on each tap from the adapter's current list by uid, so a
        // tile copy taken from an earlier list still hits its row after a reload.
        val item = AppTestSupport.row(homeView(listId), tiles(listId).indexOfFirst { it.uid == tile.uid })
        (if (heart) item.findViewById(com.dorrito.tiles.R.id.imgHeart) else item).performClick()
        idle()
    }

    /**
     * The argument is turned into a string and URL-decoded, so Boolean, number and encoded URL
     * arguments can be compared as plain text. A missing argument gives the text "null".
     */
    private fun arg(name: String) = Uri.decode(nav.currentBackStackEntry!!.arguments!!.get(name).toString())

    private fun back() {
        nav.popBackStack()
        idle()
        // Popping is asynchronous here, so the method waits until home is the destination again
        // before the next step.
        AppTestSupport.waitFor("home again") { idle(); nav.currentDestination?.id == R.id.homeScreenFragment }
    }

    @Test
    fun homeShowsRunningTilesTitledAndPullToRefreshReloads() {
        startHome()
        assertEquals("Home", homeView<TextView>(com.dorrito.core.R.id.title).text.toString())
        val titles = tiles().map { it.title }
        // The count depends on which backend items are running now.
        assertEquals(15, titles.size) // 3 coupons, 3 events, 5 news, 4 offers run now
        assertTrue("Kinderschminken am Wochenende" in titles)
        assertFalse("Lange Einkaufsnacht" in titles) // not started
        assertFalse("Modenschau im Atrium" in titles) // over
        assertEquals(View.VISIBLE, homeView<View>(R.id.layoutCurrent).visibility)

        val states = mutableListOf<HomeState>()
        // observeForever records every state. The clear removes the value LiveData hands a new
        // observer straight away, so only the states after the pull are counted.
        home.viewModel.state.observeForever { states.add(it) }
        states.clear()
        val swipe = homeView<SwipeRefreshLayout>(R.id.swipeRefresh)
        AppTestSupport.pullToRefresh(swipe)
        // The pull must first emit Loading and later LoadData, and it must leave the refresh
        // indicator off.
        AppTestSupport.waitFor("the reload") { idle(); states.any { it is HomeState.LoadData } }
        assertEquals(HomeState.Loading, states.first())
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun tappingTilesOpensCouponPageAndEventDetail() {
        startHome()
        // A coupon opens a content page whose url is the tile's link, while news and offers open
        // the event detail.
        val coupon = tiles().first { it.isCoupons }
        tap(coupon)
        assertEquals(com.dorrito.content.R.id.contentFragment, nav.currentDestination?.id)
        assertEquals("Coupon", arg("title"))
        assertEquals(coupon.link, arg("url"))
        back()

        val news = tiles().first { it.isNews }
        tap(news)
        assertEquals(com.dorrito.tiles.R.id.eventDetailFragment, nav.currentDestination?.id)
        // TILE_ID is compared as text because arg turns it into a string.
        assertEquals(news.uid.toString(), arg("TILE_ID"))
        assertEquals("News & events", arg("TITLE"))
        back()

        // Offers also open the detail, titled "Offers". There is no back here because tearDown
        // ends the activity.
        tap(tiles().first { it.isOffers })
        assertEquals("Offers", arg("TITLE"))
    }

    @Test
    fun cardsOpenTheirScreensAndPages() {
        startHome()
        // Each card is paired with the screen it must open.
        val cards = listOf(
            R.id.cardViewOffers to com.dorrito.offers.coupons.R.id.offersCouponsFragment,
            R.id.cardViewShopsAndRestaurants to com.dorrito.shops.R.id.shopsAndGastronomieFragment,
            R.id.cardViewNewsAndEvents to com.dorrito.news.events.R.id.newsAndEventsFragment
        )
        for ((card, destination) in cards) {
            homeView<View>(card).performClick()
            AppTestSupport.waitFor("the card's screen") { idle(); nav.currentDestination?.id == destination }
            back()
        }
        // These two cards open content pages, identified by how their url ends.
        val pages = listOf(R.id.cardViewServices to "/center/services/", R.id.cardViewCenterPlan to "/center/lageplan/")
        for ((card, path) in pages) {
            homeView<View>(card).performClick()
            AppTestSupport.waitFor("the card's page") { idle(); nav.currentDestination?.id == com.dorrito.content.R.id.contentFragment }
            assertTrue(arg("url").endsWith(path))
            // A single pop must bring home back, which shows the tap pushed only one page.
            nav.popBackStack()
            idle()
            // one page per tap
            assertEquals(R.id.homeScreenFragment, nav.currentDestination?.id)
        }

        // A header/footer without the centre plan: the toast instead of a page
        val headerFooter = AppTestSupport.instance(HeaderFooterRepository::class.java).getFromCache().blockingFirst()
        // Removes the main navigation from the cached header/footer, and the test then expects a
        // toast instead of a page.
        headerFooter.header!!.mainNavigation = null
        // The copy is written back under the cache key the test uses for the language "de".
        AppTestSupport.instance(CacheManager::class.java).putObject("HEADER_FOOTER_KEY-de", headerFooter, 60_000)
        // offline, so that the header/footer stream gives only that cached copy
        BackendServer.stop()
        // finally restarts the backend even if waiting for the toast fails, so later steps and
        // tests have it again.
        try {
            homeView<View>(R.id.cardViewCenterPlan).performClick()
            AppTestSupport.waitFor("the toast") { idle(); ShadowToast.getLatestToast() != null }
        } finally {
            BackendServer.start(AppTestSupport.PORT)
        }
        // On this failure the app stays on home and hides the progress bar.
        assertEquals("The centre plan could not be opened.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.homeScreenFragment, nav.currentDestination?.id)
        assertEquals(View.GONE, homeView<View>(R.id.progressBar).visibility)
    }

    @Test
    fun centreImageOpeningHoursAndTopTeasers() {
        startHome()
        // The centre image, the opening hours and the top teasers fill in separately, so the wait
        // lasts until all three have content.
        AppTestSupport.waitFor("the children") {
            idle()
            homeView<TextView>(com.dorrito.centerimage.R.id.txtCenterName).text.isNotEmpty() &&
                homeView<TextView>(com.dorrito.openinghours.R.id.txtOpeningHours).text.isNotEmpty() &&
                (homeView<RecyclerView>(com.dorrito.teasers.R.id.rvTopThemes).adapter?.itemCount ?: 0) > 0
        }
        assertTrue(homeView<TextView>(com.dorrito.centerimage.R.id.txtCenterName).text.contains("Lindenhof"))
        assertTrue(homeView<TextView>(com.dorrito.openinghours.R.id.txtOpeningHours).text.contains("10:00 - 20:00"))
        assertTrue(homeView<TextView>(com.dorrito.openinghours.R.id.txtTeaserInfo).text.startsWith("Lebensmittelmärkte"))

        // three of the four top teasers, in their order
        val teasers = tiles(com.dorrito.teasers.R.id.rvTopThemes)
        // Only these three of the four teasers are shown, in this order.
        assertEquals(listOf(601, 602, 605), teasers.map { it.uid })
        // listId makes tap look up the row and the tile list in the teaser RecyclerView.
        tap(teasers[1], listId = com.dorrito.teasers.R.id.rvTopThemes)
        AppTestSupport.waitFor("the teaser page") { idle(); nav.currentDestination?.id == com.dorrito.content.R.id.contentFragment }
        assertEquals(teasers[1].title, arg("title"))
        assertEquals(teasers[1].link, arg("url"))
        back()

        homeView<View>(com.dorrito.openinghours.R.id.txtAllOpeningHours).performClick()
        AppTestSupport.waitFor("the opening hours page") { idle(); nav.currentDestination?.id == com.dorrito.content.R.id.contentFragment }
        assertEquals("Opening hours", arg("title"))
        // isOpeningHours is a Boolean argument, which arg turns into the text "true".
        assertEquals("true", arg("isOpeningHours"))
    }

    @Test
    fun heartSignsInThenAddsAndRemovesAWish() {
        startHome()
        // the wishlist is shown: hearts on the tiles
        AppTestSupport.showWishlist()
        // The lists are reloaded so the tiles are rebuilt with showWish set.
        home.viewModel.refreshAllLists()
        AppTestSupport.waitFor("the hearts") { idle(); tiles().all { it.showWish == true } }

        // signed out: the wish asks for the sign-in, which runs and reloads the tiles
        val offer = tiles().first { it.uid == 403 }
        tap(offer, heart = true)
        // The first heart tap while signed out only signs in. The reload then shows the user's
        // existing wishes, while tile 403 stays without a wish.
        AppTestSupport.waitFor("the sign-in and reload") { idle(); tiles().any { it.wishId != null } }
        assertNull(tiles().first { it.uid == 403 }.wishId)

        // Now signed in, the second tap adds the wish and the third removes it.
        tap(tiles().first { it.uid == 403 }, heart = true)
        AppTestSupport.waitFor("the wish") { idle(); tiles().first { it.uid == 403 }.wishId != null }
        assertNotNull(tiles().first { it.uid == 403 }.wishId)

        tap(tiles().first { it.uid == 403 }, heart = true)
        AppTestSupport.waitFor("the removal") { idle(); tiles().first { it.uid == 403 }.wishId == null }
    }
}
