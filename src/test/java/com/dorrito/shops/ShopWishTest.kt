/*
 * Exercises wish hearts against a running backend; each test snapshots the backend's wishes first
 * and restores them in finally. A heart tapped while signed out leads through the sign-in and a
 * reload. After that, taps add and remove wishes, which the tests read back from the models, the
 * heart drawable, the backend's wishlist and the activity's badge. The first test walks the list,
 * a search, the category list and the detail in that order. The second test checks that a category
 * wish survives recreating the activity.
 */
package com.dorrito.shops

import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.shops.adapter.category.ShopCategoryExpandableListAdapter
import com.dorrito.shops.category.ShopsCategoriesFragment
import com.dorrito.shops.category.ShopsCategoriesState
import com.dorrito.shops.category.ShopsCategoriesViewModel
import com.dorrito.shops.detail.ShopDetailFragment
import com.veldazo.commons.GlobalPreferences
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopWishTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * A heart is filled when Robolectric records that its drawable was created from the
     * filled-heart resource.
     */
    private fun filled(heart: ImageView) =
        shadowOf(heart.drawable).createdFromResId == com.dorrito.core.R.drawable.ic_heart_fill

    @Test
    fun heartsInTheListCategoriesAndDetailAddAndRemoveAWishAtTheBackendAfterSigningIn() {
        AppTestSupport.startBackend()
        val saved = AppTestSupport.backendWishes()
        try {
            val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"), showWishes = true)
            val list = ShopsTestSupport.waitForShops(activity)
            fun wishId(name: String) = ShopsTestSupport.shops(list).first { it.name == name }.wishId
            fun heart(name: String) = ShopsTestSupport.row(list, name).findViewById<ImageView>(R.id.imgHeart)
            // The trailing comma ends the match at the id, so backendHas(10) would not match a
            // wishlist entry for id 102.
            fun backendHas(uid: Int) = AppTestSupport.backend("GET", "wishlist").contains("\"detailId\":$uid,")
            fun badge() = activity.viewModel.wishlistBadge.value?.badgeNumber

            // signed out: the heart leads to the sign-in, then the list shows the user's wishes
            assertEquals(View.VISIBLE, heart("Schuhwerk").visibility)
            heart("Schuhwerk").performClick()
            // A shop already wished for on the backend gets its wish id once the signed-in data
            // arrives, which marks the end of the sign-in.
            AppTestSupport.waitFor("the signed-in list") { wishId("Buchhandlung Seitenweise") != null }
            assertEquals(AppTestSupport.TOKEN, AppTestSupport.instance(GlobalPreferences::class.java).accessToken)
            assertEquals(true, filled(heart("Buchhandlung Seitenweise")))
            // The tapped shop is not wished for yet, because that first tap only signed in.
            assertNull(wishId("Schuhwerk"))

            // a wish among a search's results keeps the search
            ShopsTestSupport.shopsTab(activity).view!!.findViewById<EditText>(R.id.shop_search).setText("schuhe")
            AppTestSupport.waitFor("the search") { ShopsTestSupport.shops(list).size == 2 }
            heart("Schuhwerk").performClick()
            AppTestSupport.waitFor("the wish") { wishId("Schuhwerk") != null }
            // The list still holds only the search's two results after the wish.
            assertEquals(listOf("Schuhwerk", "Sportpark Aktiv"), ShopsTestSupport.shops(list).map { it.name })
            assertEquals(true, filled(heart("Schuhwerk")))
            assertEquals(true, backendHas(102))
            // The badge counts the saved wishes plus the new one, then drops back after the
            // removal.
            AppTestSupport.waitFor("the badge") { badge() == saved.size + 1 }
            heart("Schuhwerk").performClick()
            AppTestSupport.waitFor("the removal") { wishId("Schuhwerk") == null }
            assertEquals(false, filled(heart("Schuhwerk")))
            assertEquals(false, backendHas(102))
            AppTestSupport.waitFor("the badge") { badge() == saved.size }

            // categories filtered to shops: the shops of "Spielwaren"
            val categories = ShopsTestSupport.openCategories(activity)
            // Position 2 of the type spinner is the shops-only filter, which shows eight
            // categories.
            AppTestSupport.currentFragment(activity)!!.view!!.findViewById<Spinner>(R.id.cat_type_spinner).setSelection(2)
            AppTestSupport.waitFor("the shop categories") { categories.expandableListAdapter.groupCount == 8 }
            // a later load (the shops' second emission) sets a new adapter with a collapsed list, even in a wait's last
            // idle, so each read takes the adapter shown then, and the toy shop's row is expanded inside its wait
            fun adapter() = categories.expandableListAdapter as ShopCategoryExpandableListAdapter
            // The group's index is taken once, by title; the helpers below re-read the adapter
            // each time.
            val toys = (0 until adapter().groupCount).first { adapter().getGroup(it).title == "Spielwaren" }
            fun toyWish() = adapter().getChild(toys, 0).wishId
            fun toyHeart(): ImageView {
                var row: View? = null
                AppTestSupport.waitFor("the toy shop") {
                    // Selecting the group scrolls it into view, so its child rows are laid out and
                    // can be found among the list's children.
                    if (!categories.isGroupExpanded(toys)) categories.expandGroup(toys).also { categories.setSelectedGroup(toys) }
                    row = (0 until categories.childCount).map { categories.getChildAt(it) }
                        .firstOrNull { it.findViewById<TextView?>(R.id.txtStoreName)?.text == "Spielwaren Kunterbunt" }
                    row != null
                }
                return row!!.findViewById(R.id.imgHeart)
            }
            toyHeart().performClick()
            AppTestSupport.waitFor("the category wish") { toyWish() != null }
            assertEquals(true, filled(toyHeart()))
            // the update keeps the filter
            assertEquals(8, adapter().groupCount)
            toyHeart().performClick()
            AppTestSupport.waitFor("the category removal") { toyWish() == null }

            // detail
            AppTestSupport.open(activity, InternalDeeplink.ShopDetailDeeplink(102))
            var detail: View? = null
            AppTestSupport.waitFor("the detail") {
                detail = (AppTestSupport.currentFragment(activity) as? ShopDetailFragment)?.view
                detail?.findViewById<TextView>(R.id.txtName)?.text == "Schuhwerk"
            }
            val detailHeart = detail!!.findViewById<ImageView>(R.id.imgHeart)
            // The earlier removal left the shop without a wish, so the detail starts with an empty
            // heart.
            assertEquals(false, filled(detailHeart))
            detailHeart.performClick()
            AppTestSupport.waitFor("the detail wish") { filled(detailHeart) }
            detailHeart.performClick()
            AppTestSupport.waitFor("the detail removal") { !filled(detailHeart) }
        } finally {
            // Puts the backend's wishes back as they were before the test, whether it passed or
            // failed.
            AppTestSupport.restoreWishes(saved)
        }
    }

    @Test
    fun aCategoryWishIsShownAgainAfterARotation() {
        AppTestSupport.startBackend()
        val saved = AppTestSupport.backendWishes()
        try {
            val app = AppTestSupport.startApp()
            AppTestSupport.showWishlist()
            AppTestSupport.open(app.get(), InternalDeeplink.ShopsDeeplink("Shops"))
            ShopsTestSupport.waitForShops(app.get())
            val categories = ShopsTestSupport.openCategories(app.get())
            // ViewModelProvider on the categories child fragment returns the view model that
            // fragment already uses, so its state can be watched directly.
            val viewModel = ViewModelProvider(AppTestSupport.currentFragment(app.get())!!.childFragmentManager.fragments
                .filterIsInstance<ShopsCategoriesFragment>().single())[ShopsCategoriesViewModel::class.java]
            fun toyHeart(list: ExpandableListView) =
                ShopsTestSupport.categoryRow(list, "Spielwaren", "Spielwaren Kunterbunt").findViewById<ImageView>(R.id.imgHeart)

            // signed out: the heart leads to the sign-in and a reload; then it adds the wish
            toyHeart(categories).performClick()
            AppTestSupport.waitFor("the signed-in categories") {
                // Both conditions are needed: the token shows the sign-in finished, and DataLoaded
                // shows the reload after it.
                AppTestSupport.instance(GlobalPreferences::class.java).accessToken != null &&
                    viewModel.state.value is ShopsCategoriesState.DataLoaded
            }
            toyHeart(categories).performClick()
            // A wish change moves the state to DataUpdated.
            AppTestSupport.waitFor("the category wish") { viewModel.state.value is ShopsCategoriesState.DataUpdated }

            // the new screen gets the last state, the update
            app.recreate()
            // The categories are opened again on the recreated activity, whose heart must still
            // show the wish.
            assertEquals(true, filled(toyHeart(ShopsTestSupport.openCategories(app.get()))))
        } finally {
            AppTestSupport.restoreWishes(saved)
        }
    }
}
