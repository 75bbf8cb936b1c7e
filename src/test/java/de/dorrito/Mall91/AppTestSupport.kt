package de.dorrito.Mall91

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.veldazo.di.DependencyInjector
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer
import toothpick.Toothpick

/**
 * What the app tests share: the backend stand-in on the port R.string.base_url names, the start of
 * the app as the launcher does it, and a fresh Toothpick tree for each test (the scopes are static,
 * while Robolectric builds a new MyApplication for every test).
 */
object AppTestSupport {

    /**
     * Has to match the port in R.string.base_url.
     */
    const val PORT = 8089
    const val API = "http://localhost:$PORT/api/lcp/"
    /** What the sign-in stores for the stand-in's user (user-1). */
    const val TOKEN = "Bearer stub-user-1"
    /**
     * Each sandbox's copy of this class has its own flag, while the port is shared by the JVM.
     */
    private var backendStarted = false

    @JvmStatic
    @Synchronized
    fun startBackend() {
        if (!backendStarted) {
            try {
                BackendServer.start(PORT)
            } catch (e: java.net.BindException) {
                // A test of another Robolectric sandbox (other graphics mode or SDK) loaded its own
                // copy of these classes and serves the port already in this JVM.
            }
            // Set after a BindException too, since the port is served then.
            backendStarted = true
        }
    }

    /** Call from @After. */
    @JvmStatic
    fun reset() {
        // Drops every scope. Without this, the next test's MyApplication would get instances from
        // this one.
        Toothpick.reset()
    }

    @JvmStatic
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; io work goes on in its own threads meanwhile. */
    @JvmStatic
    fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // Checked before each round; on timeout it throws IllegalStateException naming what
            // was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            // Gives the io threads time to work between looper runs.
            Thread.sleep(10)
        }
        // Runs main-thread work posted by whatever made done() true.
        idle()
    }

    /** Starts the app as the launcher does (with [launch], e.g. a notification's intent): the splash, then the MainActivity it opens. */
    @JvmStatic
    @JvmOverloads
    fun startApp(launch: Intent? = null): ActivityController<MainActivity> {
        startBackend()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup()
        var next: Intent? = null
        waitFor("the splash to open MainActivity") {
            next = shadowOf(splash.get()).nextStartedActivity
            next != null
        }
        // MainActivity gets exactly the intent the splash started.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    /** [startApp]'s MainActivity; with [showWishes] the wishlist and its hearts are shown. */
    @JvmStatic
    @JvmOverloads
    fun start(showWishes: Boolean = false): MainActivity {
        val activity = startApp().get()
        if (showWishes) showWishlist()
        return activity
    }

    /** The flavor's settings hide the wishlist and its hearts; the settings repository's update shows them. */
    @JvmStatic
    fun showWishlist() {
        instance(SettingsRepository::class.java).update(Settings(displayWishlist = true, displayProfile = true))
    }

    /** [start], then [deeplink] opened. */
    @JvmStatic
    @JvmOverloads
    fun startAt(deeplink: InternalDeeplink, showWishes: Boolean = false): MainActivity =
        start(showWishes).also { open(it, deeplink) }

    /** Opens [deeplink] as the app's screens do; gives the screen the nav host shows then. */
    @JvmStatic
    fun open(activity: MainActivity, deeplink: InternalDeeplink): Fragment {
        activity.navController!!.navigateDeeplink(deeplink)
        // Runs the navigation before the screen is read. The !! throws if the nav host shows none.
        idle()
        return currentFragment(activity)!!
    }

    @JvmStatic
    fun <T> instance(type: Class<T>): T = DependencyInjector.openApplicationScope().getInstance(type)

    /** The screen the nav host shows. */
    @JvmStatic
    fun currentFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Waits until the nav host shows a [T] with its view; gives it. */
    inline fun <reified T : Fragment> waitForScreen(activity: MainActivity, what: String): T {
        var screen: T? = null
        waitFor(what) {
            // Skips a screen whose view is not created yet, as well as one of another type.
            screen = currentFragment(activity)?.takeIf { it.view != null } as? T
            screen != null
        }
        return screen!!
    }

    /** Waits until the bottom bar has its tabs; gives the bar. */
    @JvmStatic
    fun waitForTabs(activity: MainActivity): BottomNavigationView {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        waitFor("the bottom tabs") { bar.menu.size() > 0 }
        return bar
    }

    /** Waits until the list [id] of the shown screen shows its rows; gives the list. */
    @JvmStatic
    fun waitForList(activity: MainActivity, id: Int, what: String): RecyclerView {
        var list: RecyclerView? = null
        waitFor(what) {
            list = currentFragment(activity)?.view?.findViewById(id)
            list?.let { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 } == true
        }
        return list!!
    }

    /** The row at [position] of [list], scrolled into view. */
    @JvmStatic
    fun row(list: RecyclerView, position: Int): View {
        // Off-screen positions have no holder until the list lays them out.
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        waitFor("row $position") {
            holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        return holder!!.itemView
    }

    /** Every view below [root] (itself included). */
    @JvmStatic
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }
            ?: emptyList())

    /** Pulls [swipe] down as a user does: it shows its spinner and calls its listener. */
    @JvmStatic
    fun pullToRefresh(swipe: SwipeRefreshLayout) {
        swipe.isRefreshing = true
        // Setting isRefreshing alone does not call the listener, so the private listener is read
        // and called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
    }

    /** The next activity [activity] starts with [action] (the start's permission request comes first). */
    @JvmStatic
    fun nextStarted(activity: Activity, action: String): Intent {
        var next: Intent? = null
        waitFor(action) {
            next = shadowOf(activity).nextStartedActivity
            // Skips started intents with another action.
            next?.action == action
        }
        return next!!
    }

    /** A call to the backend stand-in as the signed-in user; gives the body. */
    @JvmStatic
    fun backend(method: String, path: String): String {
        val connection = URL(API + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", TOKEN)
        // On an error status, inputStream throws IOException.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** The user's wishes at the backend: item id to (detail id, type). */
    @JvmStatic
    fun backendWishes(): Map<Int, Pair<Int, String>> =
        Regex("\"itemId\":(\\d+),\"detailId\":(\\d+),\"itemType\":\"(\\w+)\"").findAll(backend("GET", "wishlist?lang=de"))
            .associate { it.groupValues[1].toInt() to (it.groupValues[2].toInt() to it.groupValues[3]) }

    /** Puts the user's wishes back as [saved] had them (the stand-in keeps them for the whole JVM). */
    @JvmStatic
    fun restoreWishes(saved: Map<Int, Pair<Int, String>>) {
        val now = backendWishes()
        // Wishes are compared by (detail id, type), not by item id.
        now.filterValues { it !in saved.values }.keys.forEach { backend("DELETE", "wishlist?lang=de&id=$it&type=x") }
        (saved.values - now.values.toSet()).forEach { (id, type) -> backend("POST", "wishlist?lang=de&id=$id&type=$type") }
    }
}
