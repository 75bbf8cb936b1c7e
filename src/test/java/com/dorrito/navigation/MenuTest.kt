/*
 * Opens the menu tab through the bottom bar and checks the rows built from the navigation data,
 * the screen each row opens, the sub-menu and both ways back. openMenu starts the app, selects the
 * tab and waits for the rows. list waits until a RecyclerView with the given id has rows, and
 * click finds a row by its text in the adapter's current list.
 */
package com.dorrito.navigation

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.navigation.adapter.MenuAdapter
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The menu tab (issue 8, jobs 1-2), reached through the bottom bar of the started app.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    /**
     * Set by openMenu, which every test calls first.
     */
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Null while there is no nav controller or destination, which makes the equality checks fail.
     */
    private fun destination() = activity.navController?.currentDestination?.id

    private fun openMenu(): RecyclerView {
        activity = AppTestSupport.start()
        // Selecting bottom bar item 1 opens the menu here; list then waits for its rows.
        AppTestSupport.waitForTabs(activity).selectedItemId = 1
        return list(R.id.rvMenu)
    }

    private fun list(id: Int): RecyclerView {
        // A missing view or adapter counts as 0 rows, so the wait also covers the fragment not yet
        // being shown.
        AppTestSupport.waitFor("the menu rows") {
            (activity.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) > 0
        }
        return activity.findViewById(id)
    }

    /**
     * Row texts come from the adapter's data, not from the views on screen.
     */
    private fun texts(list: RecyclerView) = (list.adapter as MenuAdapter).currentList.map { it.text }

    private fun click(list: RecyclerView, text: String) {
        // indexOf gives -1 when no row has the text.
        AppTestSupport.row(list, texts(list).indexOf(text)).performClick()
        AppTestSupport.idle()
    }

    @Test
    fun menuRowsComeFromTheNavigationData() {
        val list = openMenu()
        // The rows come in order: quick links, then icon links, then normal links.
        assertEquals(
            listOf(
                "Shops & Gastronomie", "News & Events", "Angebote", // quick links
                "Guthabenabfrage", // icon links without account and wishlist
                "Öffnungszeiten & Anfahrt", "Services", "Rechtliches", "Datenschutz", "Impressum"
            ),
            texts(list)
        )
    }

    @Test
    fun eachMenuActionOpensItsScreen() {
        val list = openMenu()
        // linkedMapOf keeps the order of insertion, so the screens are visited in this order.
        val expected = linkedMapOf(
            "Shops & Gastronomie" to com.dorrito.shops.R.id.shopsAndGastronomieFragment,
            "News & Events" to com.dorrito.news.events.R.id.newsAndEventsFragment,
            "Angebote" to com.dorrito.offers.coupons.R.id.offersCouponsFragment,
            "Öffnungszeiten & Anfahrt" to com.dorrito.content.R.id.contentFragment,
            "Datenschutz" to com.dorrito.web.based.detail.R.id.dataProtectionFragment,
            "Impressum" to com.dorrito.web.based.detail.R.id.detailFragment
        )
        for ((text, id) in expected) {
            // After each pop the menu list is looked up again rather than reusing the list from
            // openMenu.
            click(list(R.id.rvMenu), text)
            // The row text is the assertion message, so a failure names the row.
            assertEquals(text, id, destination())
            activity.navController!!.popBackStack()
            AppTestSupport.idle()
        }
        // This row opens a dialog instead of a screen, a chooser with two entries.
        click(list, "Guthabenabfrage")
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(chooser.isShowing)
        assertEquals(2, chooser.listView.adapter.count)
    }

    @Test
    fun subMenuShowsItsLinksAndOpensThem() {
        click(openMenu(), "Rechtliches")
        assertEquals(R.id.fragmentSubMenu, destination())
        val sub = list(R.id.rvSubmenu)
        assertEquals("Rechtliches", activity.findViewById<TextView>(R.id.txtTitle).text)
        // The sub-menu lists the sub links of the "Rechtliches" row.
        assertEquals(listOf("AGB Kundenkonto", "AGB Gutscheinverkauf", "Rechtliche Hinweise", "Impressum"), texts(sub))
        click(sub, "Impressum")
        assertEquals(com.dorrito.web.based.detail.R.id.detailFragment, destination())
        val args = activity.navController!!.currentBackStackEntry!!.arguments!!
        // The detail screen receives the parent row's action as key and the sub link's action as
        // subkey.
        assertEquals(listOf("legal-menu", "imprint"), listOf(args.getString("key"), args.getString("subkey")))
        // Pops back to the menu with inclusive false, so the menu stays shown.
        activity.navController!!.popBackStack(R.id.fragmentMenu, false)
        AppTestSupport.idle()
        click(list(R.id.rvMenu), "Services")
        click(list(R.id.rvSubmenu), "Parken")
        // A sub link that is a web address opens the content page with that address as its url.
        assertEquals(com.dorrito.content.R.id.contentFragment, destination())
        assertEquals("https://www.lindenhof-galerie.example/parken/", activity.navController!!.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun subMenuBackButtonAndSystemBackGoUp() {
        click(openMenu(), "Services")
        // The sub-menu's own back image and the system back both lead to the menu.
        activity.findViewById<android.view.View>(R.id.imgBack).performClick()
        AppTestSupport.idle()
        assertEquals(R.id.fragmentMenu, destination())
        click(list(R.id.rvMenu), "Services")
        activity.onBackPressedDispatcher.onBackPressed()
        AppTestSupport.idle()
        assertEquals(R.id.fragmentMenu, destination())
    }
}
