package com.dorrito.shops

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.shops.adapter.category.ShopCategoryExpandableListAdapter
import com.dorrito.shops.detail.ShopDetailFragment
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopWishTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun filled(heart: ImageView) =
        shadowOf(heart.drawable).createdFromResId == com.dorrito.core.R.drawable.ic_heart_fill

    @Test
    fun heartsInTheListCategoriesAndDetailAddAndRemoveAWishAfterSigningIn() {
        val activity = ShopsTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"), showWishes = true)
        val list = ShopsTestSupport.waitForShops(activity)
        fun wishId(name: String) = ShopsTestSupport.shops(list).first { it.name == name }.wishId
        fun heart(name: String) = ShopsTestSupport.row(list, name).findViewById<ImageView>(R.id.imgHeart)

        // signed out: the heart leads to the sign-in, then the list shows the user's wishes
        assertEquals(View.VISIBLE, heart("Schuhwerk").visibility)
        heart("Schuhwerk").performClick()
        AppTestSupport.waitFor("the signed-in list") { wishId("Buchhandlung Seitenweise") != null }
        assertEquals(true, filled(heart("Buchhandlung Seitenweise")))

        heart("Schuhwerk").performClick()
        AppTestSupport.waitFor("the wish") { wishId("Schuhwerk") != null }
        assertEquals(true, filled(heart("Schuhwerk")))
        heart("Schuhwerk").performClick()
        AppTestSupport.waitFor("the removal") { wishId("Schuhwerk") == null }
        assertEquals(false, filled(heart("Schuhwerk")))

        // categories filtered to shops: the shops of "Spielwaren"
        val pager = ShopsTestSupport.currentFragment(activity)!!.view!!
        pager.findViewById<ViewPager2>(R.id.container_view_pager).currentItem = 1
        var categories: ExpandableListView? = null
        AppTestSupport.waitFor("the categories") {
            categories = pager.findViewById(R.id.expandableListView)
            (categories?.expandableListAdapter?.groupCount ?: 0) > 0
        }
        pager.findViewById<Spinner>(R.id.cat_type_spinner).setSelection(2)
        AppTestSupport.waitFor("the shop categories") { categories!!.expandableListAdapter.groupCount == 8 }
        val adapter = categories!!.expandableListAdapter as ShopCategoryExpandableListAdapter
        val toys = (0 until adapter.groupCount).first { adapter.getGroup(it).title == "Spielwaren" }
        fun toyWish() = adapter.getChild(toys, 0).wishId
        fun toyHeart(): ImageView {
            categories!!.expandGroup(toys)
            categories!!.setSelectedGroup(toys)
            var row: View? = null
            AppTestSupport.waitFor("the toy shop") {
                row = (0 until categories!!.childCount).map { categories!!.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView?>(R.id.txtStoreName)?.text == "Spielwaren Kunterbunt" }
                row != null
            }
            return row!!.findViewById(R.id.imgHeart)
        }
        toyHeart().performClick()
        AppTestSupport.waitFor("the category wish") { toyWish() != null }
        assertEquals(true, filled(toyHeart()))
        // the update keeps the filter
        assertEquals(8, adapter.groupCount)
        toyHeart().performClick()
        AppTestSupport.waitFor("the category removal") { toyWish() == null }

        // detail
        activity.navController!!.navigateDeeplink(InternalDeeplink.ShopDetailDeeplink(102))
        var detail: View? = null
        AppTestSupport.waitFor("the detail") {
            detail = (ShopsTestSupport.currentFragment(activity) as? ShopDetailFragment)?.view
            detail?.findViewById<TextView>(R.id.txtName)?.text == "Schuhwerk"
        }
        val detailHeart = detail!!.findViewById<ImageView>(R.id.imgHeart)
        assertEquals(false, filled(detailHeart))
        detailHeart.performClick()
        AppTestSupport.waitFor("the detail wish") { filled(detailHeart) }
        detailHeart.performClick()
        AppTestSupport.waitFor("the detail removal") { !filled(detailHeart) }
    }
}
