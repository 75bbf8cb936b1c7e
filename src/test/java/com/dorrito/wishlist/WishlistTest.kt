/*
 * Drives the wishlist screen in MainActivity against BackendServer's data for the signed-in user.
 * openWishlist starts the app with the wishlist shown and navigates to it; waitForWishes then
 * waits for laid-out rows. The tests find rows by title through the adapter's current list and
 * check listing, image fallback on a rebound card, navigation on tap, deletion after returning
 * from a detail, and the empty state. Tests that change the backend's wishes save them first and
 * restore them in finally, because the server keeps them for the whole JVM.
 */
package com.dorrito.wishlist

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.content.ContentFragment
import com.dorrito.offerscoupons.OffersCouponsFragment
import com.dorrito.shops.detail.ShopDetailFragment
import com.dorrito.tiles.detail.EventDetailFragment
import com.veldazo.commons.GlobalPreferences
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WishlistTest {

    /**
     * Set by openWishlist or by the empty-list test; waitForWishes and the navigation calls read
     * it, so one of those must run first.
     */
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = AppTestSupport.reset()

    /** Opens the wishlist graph signed out: the screen signs in, then lists the wishes. */
    private fun openWishlist(): WishlistFragment {
        activity = AppTestSupport.start(showWishes = true)
        activity.navController!!.navigate(R.id.wishlist_navigation)
        return waitForWishes()
    }

    private fun waitForWishes(): WishlistFragment {
        val fragment = AppTestSupport.waitForScreen<WishlistFragment>(activity, "the wishlist")
        // childCount counts rows that are laid out, not only items in the adapter, so rows can be
        // looked up once this holds.
        AppTestSupport.waitFor("the wishes") { wishes(fragment).childCount > 0 }
        return fragment
    }

    private fun wishes(fragment: WishlistFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.rvWishes)

    /**
     * Reads the list the adapter last committed, in display order, so a title's index here matches
     * its adapter position.
     */
    private fun titles(fragment: WishlistFragment) =
        (wishes(fragment).adapter as ListAdapter<*, *>).currentList.map { (it as WishUiModel).title }

    /**
     * A missing title gives index -1, for which no holder is ever found, so row times out instead
     * of returning a wrong row.
     */
    private fun row(fragment: WishlistFragment, title: String) =
        AppTestSupport.row(wishes(fragment), titles(fragment).indexOf(title))

    @Test
    fun listsTheWishesOfTheSignedInUser() {
        val fragment = openWishlist()

        // Opening the screen signed in the backend's user, and the sign-in stored that user's
        // token.
        assertEquals(AppTestSupport.TOKEN, AppTestSupport.instance(GlobalPreferences::class.java).accessToken)
        // Both sides are sorted, so only the set of titles is checked, not their order; the !!
        // fails if any title is null.
        assertEquals(listOf("Buchhandlung Seitenweise", "Lesung: Mord am Lindenhof", "Kostenloses WLAN im ganzen Center",
            "20 % auf alle Laufschuhe", "Pizzeria Da Marco", "5 € Rabatt ab 50 € Einkauf").sorted(), titles(fragment).map { it!! }.sorted())
        val event = row(fragment, "Lesung: Mord am Lindenhof")
        assertEquals("event", event.findViewById<TextView>(R.id.txtType).text)
        // The event row shows both dates, each as dd.MM.yy, joined by " - ".
        assertEquals(Regex("\\d\\d\\.\\d\\d\\.\\d\\d - \\d\\d\\.\\d\\d\\.\\d\\d").matches(event.findViewById<TextView>(R.id.txtDate).text), true)
    }

    @Test
    fun aRecycledCardOfAWishWithoutImageShowsTheFallback() {
        val list = wishes(openWishlist())
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as ListAdapter<WishUiModel, RecyclerView.ViewHolder>
        // The holder is created and bound by hand with view type 0, outside the list's own layout,
        // so the same card can be bound twice.
        val card = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(card, 0)
        var shown = false
        // The copies drop every image, and the commit callback marks when the adapter's list has
        // been replaced.
        adapter.submitList(adapter.currentList.map { it.copy(imageParams = null) }) { shown = true }
        AppTestSupport.waitFor("the wishes without images") { shown }
        // Binding the same card again, now to a wish without an image, is what a recycled card
        // that showed an image goes through.
        adapter.bindViewHolder(card, 0)

        val image = card.itemView.findViewById<ImageView>(R.id.imgHeader).drawable
        // A missing drawable gives null here and fails the assertion, as does any drawable not
        // made from the fallback resource.
        assertEquals(com.dorrito.core.R.drawable.no_img_fallback_img, image?.let { shadowOf(it).createdFromResId })
    }

    @Test
    fun aTapOpensTheShopTheEventOrTheCouponPage() {
        var fragment = openWishlist()

        row(fragment, "Pizzeria Da Marco").findViewById<View>(R.id.layoutWish).performClick()
        val shop = AppTestSupport.waitForScreen<ShopDetailFragment>(activity, "the shop")
        // 110, 302 and the coupon URL below come from BackendServer's data for these wishes.
        assertEquals(110, shop.requireArguments().getInt("SHOP_ID"))
        activity.navController!!.popBackStack()

        // The list screen is looked up again after each pop instead of reusing the earlier
        // reference.
        fragment = waitForWishes()
        row(fragment, "Lesung: Mord am Lindenhof").findViewById<View>(R.id.layoutWish).performClick()
        val event = AppTestSupport.waitForScreen<EventDetailFragment>(activity, "the event")
        assertEquals(302, event.requireArguments().getInt("TILE_ID"))
        activity.navController!!.popBackStack()

        fragment = waitForWishes()
        row(fragment, "5 € Rabatt ab 50 € Einkauf").findViewById<View>(R.id.layoutWish).performClick()
        val page = AppTestSupport.waitForScreen<ContentFragment>(activity, "the coupon's page")
        assertEquals("http://localhost:8089/center/coupons/502/", page.requireArguments().getString("url"))
    }

    @Test
    fun aWishDeletedAfterComingBackFromItsDetailLeavesTheListAndTheBadge() {
        AppTestSupport.startBackend()
        val saved = AppTestSupport.backendWishes()
        try {
            var fragment = openWishlist()
            // The titles before the delete, in display order, are the basis for the expected list
            // below.
            val before = titles(fragment)
            row(fragment, "Buchhandlung Seitenweise").findViewById<View>(R.id.layoutWish).performClick()
            AppTestSupport.waitForScreen<ShopDetailFragment>(activity, "the shop")

            // Back on the list, the wishes show at once and load again meanwhile; the delete tapped on a shown row
            // ends after that load, so it has to find its wish among the newly loaded ones.
            val io = TestScheduler()
            // With a TestScheduler as io scheduler, io work runs only on triggerActions, so the
            // reload on return and the delete run in a fixed order.
            RxJavaPlugins.setIoSchedulerHandler { io }
            try {
                activity.navController!!.popBackStack()
                fragment = waitForWishes()
                // This runs the reload started on return, and idle delivers its result on the main
                // thread before the delete is tapped.
                io.triggerActions()
                AppTestSupport.idle()
                row(fragment, "Buchhandlung Seitenweise").findViewById<View>(R.id.imgDelete).performClick()
                // This runs the delete, which finishes after the reload.
                io.triggerActions()
            } finally {
                // Reset in finally so later tests get the real io scheduler even when a step above
                // throws.
                RxJavaPlugins.setIoSchedulerHandler(null)
            }
            // drop(1) matches only while the deleted wish was the first row before.
            AppTestSupport.waitFor("the wish removed") { titles(fragment) == before.drop(1) }

            // The badge must drop by one as well, which shows the deletion reached MainActivity's
            // view model.
            AppTestSupport.waitFor("the badge") { activity.viewModel.wishlistBadge.value?.badgeNumber == before.size - 1 }
            // The trailing comma keeps a detail id such as 1030 from matching 103.
            assertEquals(false, AppTestSupport.backend("GET", "wishlist").contains("\"detailId\":103,"))
        } finally {
            AppTestSupport.restoreWishes(saved)
        }
    }

    @Test
    fun theEmptyWishlistShowsItsTextAndActions() {
        AppTestSupport.startBackend()
        val saved = AppTestSupport.backendWishes()
        try {
            // An empty map makes restoreWishes delete every wish the user has at the backend.
            AppTestSupport.restoreWishes(emptyMap())
            activity = AppTestSupport.start(showWishes = true)
            activity.navController!!.navigate(R.id.wishlist_navigation)
            // Each call waits again for the empty layout and its two action rows, then collects
            // every Button under the screen's view.
            fun buttons(): List<Button> {
                val fragment = AppTestSupport.waitForScreen<WishlistFragment>(activity, "the wishlist")
                AppTestSupport.waitFor("the empty wishlist") {
                    fragment.requireView().findViewById<View>(R.id.layoutNoWishes).visibility == View.VISIBLE &&
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvActions).childCount == 2
                }
                return AppTestSupport.views(fragment.requireView()).filterIsInstance<Button>()
            }
            assertEquals(listOf("Angebote entdecken", "Zur Website"), buttons().map { it.text.toString() })
            val fragment = AppTestSupport.currentFragment(activity)!!
            assertEquals(true, fragment.requireView().findViewById<TextView>(R.id.txtEmpty).text.startsWith("Ihre Merkliste ist noch leer"))

            buttons()[0].performClick()
            AppTestSupport.waitForScreen<OffersCouponsFragment>(activity, "the offers")
            activity.navController!!.popBackStack()

            // Drains the activities started so far, so the next one read is the one the second
            // button starts.
            while (shadowOf(activity.application).nextStartedActivity != null) Unit
            buttons()[1].performClick()
            // The second button starts a browser view of the website rather than navigating inside
            // the app.
            val browser = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(Uri.parse("https://www.lindenhof-galerie.example/"), browser.data)
        } finally {
            AppTestSupport.restoreWishes(saved)
        }
    }
}
