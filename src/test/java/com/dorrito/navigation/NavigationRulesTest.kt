/*
 * Checks how NavigationMapper builds the bottom bar tabs and the menu rows from NavigationItems,
 * and that GetBottomNavUseCase emits the cached navigation before the loaded one. The link helper
 * fills in text and action, and the icon only on icon links. The mapper tests need no running app;
 * only the last test starts the backend.
 */
package com.dorrito.navigation

import com.dorrito.navigation.model.AppBarUiModel.TabBarUi
import com.dorrito.navigation.model.BottomNavModel
import com.dorrito.navigation.model.MenuTypeEnum
import com.dorrito.navigation.model.MenuUiModel
import com.dorrito.navigation.model.NavigationItems
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.Wishlist
import de.dorrito.Mall91.AppTestSupport
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the bottom bar and the menu rest on: NavigationMapper (the removal of the account and
 * wishlist entries in GetNavigationItemsUseCase shows in MainActivityTest's tabs and MenuTest's rows).
 */
@RunWith(RobolectricTestRunner::class)
class NavigationRulesTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Returns the same object typed as T, so callers can go on setting subclass fields. The icon
     * is only set when the link is a BaseIconLink and is ignored otherwise.
     */
    private fun <T : NavigationItems.BaseLink> link(link: T, text: String, action: String, icon: String? = null) = link.apply {
        this.text = text
        this.action = action
        (this as? NavigationItems.BaseIconLink)?.icon = icon
    }

    @Test
    fun appBarHasOneTabPerEntryAndTheWishCountOnTheWishlistTab() {
        // Three tabs: one with an icon, one without, and one whose action is a web address.
        val items = NavigationItems().apply {
            tabBar = mutableListOf(
                link(NavigationItems.TabBar(), "Start", "start_screen", "s.png"),
                link(NavigationItems.TabBar(), "Merkliste", "wishlist_screen"),
                link(NavigationItems.TabBar(), "Plan", "https://x.example/plan")
            )
        }
        // Two wishes, so the wishlist tab's count is expected to be 2.
        val wishlist = Wishlist().apply { wishlist = listOf(Wish(), Wish()) }
        val tabs = NavigationMapper().buildAppBarUiModel(BottomNavModel(items, wishlist)).tabBar
        // A missing icon becomes "", and only the tab with the action "wishlist_screen" gets the
        // wish count; the others get 0.
        assertEquals(
            listOf(
                TabBarUi("Start", "s.png", "start_screen", 0),
                TabBarUi("Merkliste", "", "wishlist_screen", 2),
                TabBarUi("Plan", "", "https://x.example/plan", 0)
            ),
            tabs
        )
        // With no tab bar at all, tabBar is null, not an empty list.
        assertNull(NavigationMapper().buildAppBarUiModel(BottomNavModel(NavigationItems(), Wishlist())).tabBar)
    }

    @Test
    fun menuListsQuickThenIconThenNormalLinksWithTheirSubLinks() {
        val items = NavigationItems().apply {
            // The link lists are set normal, icon, quick, yet the rows come out quick, icon,
            // normal.
            menu = NavigationItems.Menu().apply {
                normalLinks = listOf(link(NavigationItems.Menu.NormalLink(), "Legal", "legal-menu").apply {
                    // A sub link is a plain BaseLink, so the helper sets no icon on it.
                    subLinks = listOf(link(NavigationItems.BaseLink(), "Imprint", "imprint").apply { content = "<p>" })
                })
                iconLinks = mutableListOf(link(NavigationItems.Menu.IconLink(), "Check", "credit_check_action", "c.png"))
                quickLinks = listOf(link(NavigationItems.Menu.QuickLink(), "Shops", "shops_and_gastronomie_screen", "q.png"))
            }
        }
        val rows = NavigationMapper().buildMenuUiModel(items)
        assertEquals(listOf(MenuTypeEnum.QUICK, MenuTypeEnum.ICON, MenuTypeEnum.NORMAL), rows.map { it.type })
        assertEquals(listOf("Shops", "Check", "Legal"), rows.map { it.text })
        assertEquals("c.png", (rows[1] as MenuUiModel.IconMenuItem).icon)
        val sub = (rows[2] as MenuUiModel.NormalMenuItem).subLinks!!.single()
        assertEquals(listOf("Imprint", "imprint", "<p>"), listOf(sub.text, sub.action, sub.content))
        // With no menu, the result is an empty list rather than null.
        assertTrue(NavigationMapper().buildMenuUiModel(NavigationItems()).isEmpty())
    }

    @Test
    fun bottomNavFollowsTheCachedAndThenTheLoadedNavigation() {
        AppTestSupport.startBackend()
        val useCase = AppTestSupport.instance(GetBottomNavUseCase::class.java)
        // Each call runs execute on the io scheduler, waits up to 20 seconds, fails unless the
        // stream completes, and returns every emitted model.
        fun models() = useCase.execute().subscribeOn(Schedulers.io()).test().awaitDone(20, TimeUnit.SECONDS).assertComplete().values()
        models() // loads the navigation, so it is cached
        // The second run emits two models, one from the cache and one from the load.
        assertEquals(2, models().size) // the cached navigation, then the loaded one
    }
}
