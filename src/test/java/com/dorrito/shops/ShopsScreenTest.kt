/*
 * Drives the shops screen under Robolectric and checks it against the fixture data. Each screen
 * test opens the screen through a deeplink with AppTestSupport, then waits on ShopsTestSupport
 * until the shops tab has filled its RecyclerView. It then checks the title, tabs, rows, search
 * and pull-to-refresh. Search and refresh are read both from the adapter's current list and from
 * ShopsViewModel's state, which is fetched through ViewModelProvider on the shops tab fragment.
 * One test builds a ShopsAdapter alone on a bare Activity so it can reach the fast-scroll sections
 * without the screen.
 */
package com.dorrito.shops

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.shops.adapter.ShopsAdapter
import com.dorrito.shops.model.ShopType
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.shops.shops.ShopsState
import com.dorrito.shops.shops.ShopsViewModel
import com.google.android.material.tabs.TabLayout
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopsScreenTest {

    /**
     * Runs after every test, pass or fail, so each test starts from AppTestSupport's reset state.
     */
    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun opensWithTheShopsAndCategoriesTabsTitledByItsArgument() {
        // The deeplink's argument is expected back as the text of the shared core title view.
        val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops & Gastro"))
        // Waiting for the shops first means the screen has finished loading before its title and
        // tabs are read.
        ShopsTestSupport.waitForShops(activity)

        val view = AppTestSupport.currentFragment(activity)!!.view!!
        assertEquals("Shops & Gastro", view.findViewById<TextView>(com.dorrito.core.R.id.title).text)
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        // Reads the tab texts by index from 0 to tabCount, so the order matters as well: Shops
        // first, then Categories.
        assertEquals(listOf("Shops", "Categories"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    }

    @Test
    fun listsEveryShopByNameWithItsPositionAndLogo() {
        val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"))
        val list = ShopsTestSupport.waitForShops(activity)

        val names = ShopsTestSupport.shops(list).map { it.name!! }
        assertEquals(13, names.size)
        // The rows must already be in case-insensitive name order: sorting them again with a
        // comparator that ignores case must give the same list back.
        assertEquals(names.sortedWith { a, b -> a.compareTo(b, ignoreCase = true) }, names)
        val row = ShopsTestSupport.row(list, "Modehaus Berger")
        // The floor line is the position abbreviations joined by a comma with no space.
        assertEquals("EG,1. OG", row.findViewById<TextView>(R.id.txtStoreFloor).text)
        // The logo arrives asynchronously, so the test polls for a drawable before it asserts.
        AppTestSupport.waitFor("the logo") { row.findViewById<ImageView>(R.id.imgLogo).drawable != null }
        assertNotNull(row.findViewById<ImageView>(R.id.imgLogo).drawable)
        // no hearts while the wishlist is not shown
        assertEquals(View.GONE, row.findViewById<View>(R.id.imgHeart).visibility)

        // a recycled row that showed a heart hides it for a shop without one
        val adapter = list.adapter as ShopsAdapter
        // Builds a holder outside the list with view type 0, so the test can bind it twice by hand
        // the way recycling does.
        val holder = adapter.onCreateViewHolder(list, 0)
        val shopsTab = ShopsTestSupport.shopsTab(activity)
        // The first bind forces showWish on through copy and the second binds a plain shop. The
        // heart must be GONE afterwards, so bind has to reset the visibility and not keep the
        // previous row's value.
        holder.bind(ShopsTestSupport.shops(list)[0].copy(showWish = true), shopsTab, shopsTab)
        holder.bind(ShopsTestSupport.shops(list)[1], shopsTab, shopsTab)
        assertEquals(View.GONE, holder.viewBinding.imgHeart.visibility)
    }

    @Test
    fun theFastScrollersSectionsTakeAShopWithAnEmptyName() {
        // buildActivity(...).get() gives an activity without running its lifecycle, which is
        // enough to serve as the adapter's context.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val adapter = ShopsAdapter(activity, AppTestSupport.instance(AppTheme::class.java), AppTestSupport.instance(EceFonts::class.java))
        adapter.submitList(listOf(ShopUiModel(name = "", type = ShopType.SHOP), ShopUiModel(name = "Anna", type = ShopType.SHOP)))
        // With the list ["", "Anna"], section "A" must map to position 1. The name with no first
        // letter must not break the section lookup or shift Anna's position.
        assertEquals(1, adapter.getPositionForSection(adapter.sections.indexOf("A")))
    }

    @Test
    fun searchFiltersByNameOrDescriptionAndAnEmptySearchShowsAll() {
        val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"))
        val list = ShopsTestSupport.waitForShops(activity)
        val search = AppTestSupport.currentFragment(activity)!!.view!!.findViewById<EditText>(R.id.shop_search)
        val viewModel = ViewModelProvider(ShopsTestSupport.shopsTab(activity))[ShopsViewModel::class.java]

        // Sets the search text and reads the ViewModel's DataLoaded list at once, so the filter is
        // expected to update the state synchronously. It then waits until the adapter shows that
        // same list and returns the names.
        fun searchFor(text: String): List<String?> {
            search.setText(text)
            val found = (viewModel.state.value as ShopsState.DataLoaded).shopList
            AppTestSupport.waitFor("the search for '$text'") { ShopsTestSupport.shops(list) == found }
            return found.map { it.name }
        }
        // Matching ignores case: "KAITO" finds "Sushi Kaito".
        assertEquals(listOf("Sushi Kaito"), searchFor("KAITO"))
        // only in the descriptions
        assertEquals(listOf("Schuhwerk", "Sportpark Aktiv"), searchFor("schuhe"))
        // A search that matches nothing still leaves a DataLoaded state, since the cast in
        // searchFor would fail otherwise.
        assertEquals(emptyList<String>(), searchFor("nothing like this"))
        // Clearing the search brings back all 13 shops.
        assertEquals(13, searchFor("").size)
    }

    @Test
    fun pullToRefreshLoadsTheShopsAgainKeepingTheSearch() {
        val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"))
        ShopsTestSupport.waitForShops(activity)
        val shopsFragment = ShopsTestSupport.shopsTab(activity)
        // The search is set before the refresh so the test can check that the refresh keeps it.
        shopsFragment.view!!.findViewById<EditText>(R.id.shop_search).setText("kaito")
        val states = mutableListOf<ShopsState>()
        // observeForever records every state regardless of lifecycle. Because LiveData delivers
        // the current value on subscribe, the next line clears the list so that only states caused
        // by the refresh remain.
        ViewModelProvider(shopsFragment)[ShopsViewModel::class.java].state.observeForever { states.add(it) }
        states.clear()

        val swipe = shopsFragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        AppTestSupport.pullToRefresh(swipe)
        // The refresh counts as done only once the spinner has stopped and the last recorded state
        // is no longer Loading.
        AppTestSupport.waitFor("the refresh") { !swipe.isRefreshing && states.last() !is ShopsState.Loading }

        assertEquals(ShopsState.Loading, states.first())
        // The reloaded list is still filtered by "kaito".
        assertEquals(listOf("Sushi Kaito"), (states.last() as ShopsState.DataLoaded).shopList.map { it.name })
    }
}
