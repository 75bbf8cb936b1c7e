/*
 * Drives SplashScreenActivity and MainActivity under Robolectric and checks launch, theming,
 * bottom tabs, the wishlist badge, notification deep links, dialogs and back handling. Most tests
 * start through startWithTabs, which returns only once the bottom bar has its tabs. Notification
 * tests build MainActivity directly from an Intent carrying extras, with isContentLoaded already
 * set to true. Results are read from the NavController's current destination and back stack
 * arguments. Dialogs are found by scanning two fragment managers for a DialogFragment that is
 * showing.
 */
package de.dorrito.Mall91

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import android.widget.TextView
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.dorrito.core.ErrorDialogFragment
import com.dorrito.core.model.LogoutCallback
import com.dorrito.core.model.WishlistCounterCallback
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.SettingsUtil
import com.dorrito.headerfooter.model.DarkSiteInfoUiModel
import com.dorrito.tiles.TileUiModel
import com.dorrito.tiles.detail.EventDetailFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.veldazo.rx.FutureStateRxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu

/**
 * The app shell's jobs, from the launcher or a notification, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Calls AppTestSupport.reset() after every test, so each test starts from the state reset
     * leaves rather than from the previous test's leftovers.
     */
    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Looked up by id on each call, so it always returns the bar from the activity's current view
     * tree.
     */
    private fun bar(activity: MainActivity) = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle
     * afterwards, as darkSiteNoticeShowsAndShowsAgainOnResume does.
     */
    private fun startWithTabs(): ActivityController<MainActivity> =
        AppTestSupport.startApp().also { AppTestSupport.waitForTabs(it.get()) }

    /** MainActivity opened straight from a notification, the content already loaded once. */
    private fun startFromNotification(extras: Intent.() -> Unit): MainActivity {
        AppTestSupport.startBackend()
        // splashPreloadsThenOpensMainActivity shows that a first launch ends with this flag true,
        // so this recreates the state of a later launch.
        AppTestSupport.instance(SettingsUtil::class.java).isContentLoaded = true
        // The lambda runs with the Intent as its receiver, so callers add extras with plain
        // putExtra calls.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(extras)
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // MainActivity handles the extras as it would on a real start.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Returns null while there is no controller or destination, so a waitFor condition that
     * compares against it stays false until navigation has happened.
     */
    private fun destination(activity: MainActivity) = activity.navController?.currentDestination?.id

    /**
     * Dialogs may be shown by navigation (as children of the NavHostFragment) or directly on the
     * activity's fragment manager. Both lists are searched, and the first DialogFragment whose
     * dialog is showing is returned, or null if none is.
     */
    private fun visibleDialog(activity: MainActivity): DialogFragment? {
        // The cast throws if nav_host_fragment is not a NavHostFragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return (host.childFragmentManager.fragments + activity.supportFragmentManager.fragments)
            .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
    }

    @Test
    fun splashPreloadsThenOpensMainActivity() {
        AppTestSupport.startBackend()
        // The flag is false, so the splash must load the content before it hands over, and the
        // last assertion checks that it did.
        AppTestSupport.instance(SettingsUtil::class.java).isContentLoaded = false // first launch
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null value is
        // captured into next; a second read would give null.
        AppTestSupport.waitFor("MainActivity") { shadowOf(splash.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.get().isFinishing)
        assertTrue(AppTestSupport.instance(SettingsUtil::class.java).isContentLoaded)
    }

    @Test
    fun themeFromHeaderIsApplied() {
        val activity = startWithTabs().get()
        val theme = AppTestSupport.instance(AppTheme::class.java)
        // The cast requires the bar's background to be a ColorDrawable. Both its color and the
        // item text colors must equal the AppTheme instance's values.
        assertEquals(theme.colorTitleBar, (bar(activity).background as ColorDrawable).color)
        assertEquals(theme.bottomColorStateList, bar(activity).itemTextColor)
    }

    @Test
    fun bottomTabsComeFromTheNavigationData() {
        val menu = bar(startWithTabs().get()).menu
        // account_screen and wishlist_screen are removed by GetNavigationItemsUseCase.
        assertEquals(listOf("Start", "Menü", "Lageplan"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun tabClicksNavigateAsTheViewModelMapsThem() {
        val activity = startWithTabs().get()
        val bar = bar(activity)
        // Tabs are selected by menu position in the order 1, 0, 2. Each switch therefore lands on
        // a destination other than the previous one, and idle() lets the navigation run before the
        // destination is read.
        bar.selectedItemId = 1
        AppTestSupport.idle()
        assertEquals(com.dorrito.navigation.R.id.fragmentMenu, destination(activity))
        bar.selectedItemId = 0
        AppTestSupport.idle()
        assertEquals(com.dorrito.home.R.id.homeScreenFragment, destination(activity))
        bar.selectedItemId = 2
        AppTestSupport.idle()
        assertEquals(com.dorrito.content.R.id.contentFragment, destination(activity))
        // The URL tab passes its page URL and hideBackButton = true to contentFragment as back
        // stack arguments.
        val args = activity.navController!!.currentBackStackEntry!!.arguments!!
        assertEquals("http://localhost:8089/center/lageplan/", args.getString("url"))
        assertTrue(args.getBoolean("hideBackButton"))
    }

    @Test
    fun wishlistCounterFeedsTheBadge() {
        val activity = startWithTabs().get()
        val bus = AppTestSupport.instance(FutureStateRxBus::class.java)
        // The badge is updated asynchronously from the bus, so the test polls instead of asserting
        // right away. The badge also carries the current navigationUi model, and a LogoutCallback
        // brings its number back to 0.
        bus.post(WishlistCounterCallback(3))
        AppTestSupport.waitFor("the badge") { activity.viewModel.wishlistBadge.value?.badgeNumber == 3 }
        assertEquals(activity.viewModel.navigationUi.value, activity.viewModel.wishlistBadge.value!!.appBarUiModel)
        bus.post(LogoutCallback(true))
        AppTestSupport.waitFor("the badge reset") { activity.viewModel.wishlistBadge.value?.badgeNumber == 0 }
    }

    @Test
    fun subscribesToBothTopicsAndAsksForNotifications() {
        val activity = startWithTabs().get()
        assertEquals(
            listOf(android.Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        val settings = AppTestSupport.instance(SettingsUtil::class.java)
        // Both reads default to false, so a subscription flag that was never written fails the
        // assertion.
        assertTrue(settings.getBooleanValueByKey("subscribe_topic_all", false))
        assertTrue(settings.getBooleanValueByKey("subscribe_topic_app", false))
    }

    @Test
    fun notificationUidAndTypeOpenTheDetailUnderItsTitle() {
        // Each uid goes in as a string extra on the launcher intent and must arrive as the integer
        // TILE_ID; for example, "301" becomes 301. The title is awaited because it appears only
        // after the detail has loaded.
        for ((uid, type, title) in listOf(Triple(301, "event", "News & events"), Triple(401, "offer", "Offers"))) {
            // a notification opens the launcher, which hands its payload on
            val launch = Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java)
                .putExtra(MainActivity.UUID_EXTRA, "$uid").putExtra(MainActivity.TYPE_EXTRA, type)
            val activity = AppTestSupport.startApp(launch).get()
            val detail = AppTestSupport.waitForScreen<EventDetailFragment>(activity, "the $type detail")
            assertEquals(uid, detail.requireArguments().getInt("TILE_ID"))
            AppTestSupport.waitFor("the $type title") {
                detail.view?.findViewById<TextView>(com.dorrito.core.R.id.title)?.text?.toString() == title
            }
        }
    }

    /**
     * Builds a minimal TileUiModel with uid 302. Only status and link vary, and those two decide
     * where the notification leads.
     */
    private fun tile(status: String, link: String?) = TileUiModel(
        uid = 302, title = "Tile", tileImage = null, glideImg = null, image = null, subTitle = null,
        description = null, date = null, status = status, priority = 0, startTime = 0, endTime = 0,
        sender = null, link = link, iCalUri = null, showWish = false, isTopTeaser = false
    )

    @Test
    fun notificationEventExtraOpensDetailOrCouponPage() {
        // A tile with status "event" and no link opens eventDetailFragment. A tile with status
        // "coupon" and a link opens contentFragment, with the link as its url argument.
        val event = startFromNotification { putExtra(MainActivity.EXTRA_EVENT, tile("event", null)) }
        AppTestSupport.waitFor("the event detail") { destination(event) == com.dorrito.tiles.R.id.eventDetailFragment }
        val coupon = startFromNotification { putExtra(MainActivity.EXTRA_EVENT, tile("coupon", "http://localhost:8089/center/coupon/")) }
        AppTestSupport.waitFor("the coupon page") { destination(coupon) == com.dorrito.content.R.id.contentFragment }
        assertEquals("http://localhost:8089/center/coupon/", coupon.navController!!.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun darkSiteNoticeShowsAndShowsAgainOnResume() {
        val controller = startWithTabs()
        val activity = controller.get()
        // The notice is set only after isAllImportantApiLoaded is true. It is set straight on the
        // live data with isActive = true, bypassing any backend answer.
        AppTestSupport.waitFor("the content") { activity.viewModel.isAllImportantApiLoaded.value == true }
        activity.viewModel.darkSiteInfoLiveData.value = DarkSiteInfoUiModel().apply {
            title = "Geschlossen"; text = "Heute geschlossen"; buttonText = "Verstanden"; isActive = true
        }
        AppTestSupport.waitFor("the notice") { visibleDialog(activity) is DarkSiteFragment }
        val dialog = (visibleDialog(activity) as DarkSiteFragment).dialog as androidx.appcompat.app.AlertDialog
        assertEquals("Verstanden", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.waitFor("the notice closed") { visibleDialog(activity) == null }
        // A full pause, stop, restart, start and resume cycle must show the notice again, even
        // though it was dismissed with its positive button.
        controller.pause().stop().restart().start().resume()
        AppTestSupport.waitFor("the notice again") { visibleDialog(activity) is DarkSiteFragment }
    }

    @Test
    fun failingStartLoadShowsErrorAndOkFinishes() {
        // No event 9999 exists: the notification's load fails.
        val activity = startFromNotification { putExtra(MainActivity.UUID_EXTRA, "9999"); putExtra(MainActivity.TYPE_EXTRA, "event") }
        AppTestSupport.waitFor("the error dialog") { visibleDialog(activity) is ErrorDialogFragment }
        // Back on the error dialog must leave it showing. Only the OK button finishes the
        // activity.
        visibleDialog(activity)!!.dialog!!.onBackPressed()
        AppTestSupport.idle()
        assertTrue("back closed the error dialog", visibleDialog(activity) is ErrorDialogFragment)
        visibleDialog(activity)!!.requireView().findViewById<Button>(com.dorrito.core.R.id.btnDialogOkButton).performClick()
        AppTestSupport.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backGoesThroughTheWebViewHistoryAndOptionsMenuInflates() {
        val activity = startWithTabs().get()
        bar(activity).selectedItemId = 2 // the URL tab: a content page with its web view
        AppTestSupport.waitFor("the web view") { activity.findViewById<WebView>(com.dorrito.ecewebview.R.id.webView) != null }
        val webView = shadowOf(activity.findViewById<WebView>(com.dorrito.ecewebview.R.id.webView))
        // With canGoBack true, back must call goBack on the web view once and keep contentFragment
        // as the destination instead of popping it.
        webView.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertEquals(com.dorrito.content.R.id.contentFragment, destination(activity))
        // RoboMenu lets onCreateOptionsMenu inflate without a real toolbar. The call must return
        // true and add action_settings.
        val menu = RoboMenu(activity)
        assertTrue(activity.onCreateOptionsMenu(menu))
        assertNotNull(menu.findItem(R.id.action_settings))
    }
}
