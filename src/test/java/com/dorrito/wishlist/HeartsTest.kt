package com.dorrito.wishlist

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.profile.AccountTestSupport
import com.dorrito.shops.ShopsAndGastronomieFragment
import com.dorrito.shops.shops.ShopUiModel
import com.veldazo.commons.GlobalPreferences
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeartsTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun aHeartSignsInReloadsThenAddsAndRemovesTheWishAtTheBackendWithTheBadge() {
        AppTestSupport.startBackend()
        val saved = AccountTestSupport.backendWishes()
        try {
            val activity = AccountTestSupport.start(showWishes = true)
            val preferences = AccountTestSupport.instance(activity, GlobalPreferences::class.java)
            activity.navController!!.navigateDeeplink(InternalDeeplink.ShopsDeeplink("Shops"))
            val shops = AccountTestSupport.waitForScreen<ShopsAndGastronomieFragment>(activity, "the shops")
            var list: RecyclerView? = null
            AppTestSupport.waitFor("the shop list") {
                list = shops.childFragmentManager.findFragmentByTag("f0")?.view
                    ?.let { AccountTestSupport.views(it).filterIsInstance<RecyclerView>().firstOrNull() }
                list?.adapter?.itemCount ?: 0 > 0
            }
            fun shop(uid: Int) = (list!!.adapter as ListAdapter<*, *>).currentList.map { it as ShopUiModel }.first { it.uid == uid }
            fun heart(uid: Int) = AccountTestSupport.row(list!!, (list!!.adapter as ListAdapter<*, *>).currentList.indexOf(shop(uid)))
                .findViewById<View>(com.dorrito.shops.R.id.imgHeart)
            fun backendHas(uid: Int) = AccountTestSupport.backend("GET", "wishlist").contains("\"detailId\":$uid,")
            fun badge() = activity.viewModel.wishlistBadge.value?.badgeNumber

            // Signed out: the heart leads to the sign-in, after which the list shows the user's wishes.
            heart(101).performClick()
            AppTestSupport.waitFor("the sign-in and reload") { preferences.accessToken.isNotEmpty() && shop(103).wishId != null }
            assertNull(shop(101).wishId)

            heart(101).performClick()
            AppTestSupport.waitFor("the wish") { shop(101).wishId != null }
            assertEquals(true, backendHas(101))
            AppTestSupport.waitFor("the badge") { badge() == saved.size + 1 }

            heart(101).performClick()
            AppTestSupport.waitFor("the wish removed") { shop(101).wishId == null }
            assertEquals(false, backendHas(101))
            AppTestSupport.waitFor("the badge") { badge() == saved.size }
        } finally {
            AccountTestSupport.restoreWishes(saved)
        }
    }
}
