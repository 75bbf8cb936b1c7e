/*
 * Checks the categories list of the shops screen. It covers groups sorted by title, a group
 * expanding to the shops that carry its tag, and a tap on a shop opening its detail. It also
 * covers a recycled shop row hiding its heart, and the type spinner filtering all, gastronomy or
 * shops. openCategories reaches the list through the shops deeplink, and titles reads group titles
 * from the adapter rather than from views.
 */
package com.dorrito.shops

import android.view.View
import android.widget.ExpandableListView
import android.widget.Spinner
import android.widget.TextView
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.shops.adapter.category.OnShopCategoryWishClickListener
import com.dorrito.shops.adapter.category.ShopCategoryExpandableListAdapter
import com.dorrito.shops.adapter.category.ShopViewHolder
import com.dorrito.shops.category.ShopCategoryUiModel
import com.dorrito.shops.detail.ShopDetailFragment
import com.dorrito.shops.model.ShopType
import com.dorrito.shops.shops.ShopUiModel
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopsCategoriesTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun openCategories(): Pair<MainActivity, ExpandableListView> {
        val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"))
        ShopsTestSupport.waitForShops(activity)
        return activity to ShopsTestSupport.openCategories(activity)
    }

    private fun titles(list: ExpandableListView): List<String?> {
        // Reads the adapter's groups, so titles of collapsed or off-screen groups count too.
        val adapter = list.expandableListAdapter as ShopCategoryExpandableListAdapter
        return (0 until adapter.groupCount).map { adapter.getGroup(it).title }
    }

    @Test
    fun categoriesAreSortedByTitleAndExpandToTheShopsOfTheirTags() {
        val (activity, list) = openCategories()

        assertEquals(
            listOf("Bäckereien", "Bücher & Medien", "Cafés & Eis", "Drogerie & Gesundheit", "Elektronik",
                "Mode", "Restaurants", "Schmuck & Uhren", "Schuhe & Taschen", "Spielwaren", "Sport & Freizeit"),
            titles(list)
        )
        // "Mode" (tag 11) holds the fashion store and the sports store that carries tag 11 too
        val mode = titles(list).indexOf("Mode")
        fun text(row: View, id: Int) = row.findViewById<TextView?>(id)?.text?.toString()
        var rows = emptyList<View>()
        AppTestSupport.waitFor("the shops of the category") {
            // a later load (the shops' second emission) builds a new, collapsed list, even in the wait's last idle,
            // so the rows are taken here and read and clicked as they were
            if (!list.isGroupExpanded(mode)) list.expandGroup(mode).also { list.setSelectedGroup(mode) }
            rows = (0 until list.childCount).map { list.getChildAt(it) }
            // Group header rows carry no store name, so the wait ends only once at least one shop
            // row of the expanded group is laid out.
            rows.any { text(it, R.id.txtStoreName) != null }
        }
        // mapNotNull keeps only shop rows, since header rows give null for the store name.
        assertEquals(listOf("Modehaus Berger", "Sportpark Aktiv"), rows.mapNotNull { text(it, R.id.txtStoreName) })
        // The category's header row shows its shop count, two here.
        assertEquals("2", text(rows.first { text(it, R.id.category_name) == "Mode" }, R.id.shops_count))

        // a shop of the category opens its detail
        rows.first { text(it, R.id.txtStoreName) == "Sportpark Aktiv" }.performClick()
        AppTestSupport.waitFor("the detail") {
            (AppTestSupport.currentFragment(activity) as? ShopDetailFragment)?.view
                ?.findViewById<TextView>(R.id.txtName)?.text == "Sportpark Aktiv"
        }

        // a recycled row that showed a heart hides it for a shop without one
        val row = rows.first { text(it, R.id.txtStoreName) == "Modehaus Berger" }
        val shop = ShopUiModel(uid = 1, name = "A", type = ShopType.SHOP)
        // A no-op listener, since only the heart's visibility is checked.
        val wishListener = object : OnShopCategoryWishClickListener {
            override fun onWishClick(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel) {}
        }
        (row.tag as ShopViewHolder).populateData(ShopCategoryUiModel(), shop.copy(showWish = true), null, wishListener)
        (row.tag as ShopViewHolder).populateData(ShopCategoryUiModel(), shop, null, wishListener)
        // The row's view holder was filled first for a shop that shows a heart, then for one that
        // does not. The heart must end up hidden, not left from the previous shop.
        assertEquals(View.GONE, row.findViewById<View>(R.id.imgHeart).visibility)
    }

    @Test
    fun theSpinnerFiltersAllGastronomyOrShops() {
        val (activity, _) = openCategories()
        val view = AppTestSupport.currentFragment(activity)!!.view!!
        val spinner = view.findViewById<Spinner>(R.id.cat_type_spinner)

        fun select(position: Int): List<String?> {
            spinner.setSelection(position)
            var list: ExpandableListView? = null
            AppTestSupport.waitFor("spinner item $position") {
                // Re-found on each poll, and read once the spinner reports the new position.
                list = view.findViewById(R.id.expandableListView)
                spinner.selectedItemPosition == position
            }
            return titles(list!!)
        }
        // Position 1 shows the three gastronomy categories, position 2 the eight shop categories,
        // and position 0 all eleven, which is 3 plus 8.
        assertEquals(listOf("Bäckereien", "Cafés & Eis", "Restaurants"), select(1))
        assertEquals(8, select(2).size)
        assertEquals(11, select(0).size)
    }
}
