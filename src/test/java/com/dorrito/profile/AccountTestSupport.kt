package com.dorrito.profile

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import de.dorrito.Mall91.MyApplication
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app started as the launcher does, then a graph of this area opened by its id, as
 * StartScreenViewModel opens it from its tab.
 */
object AccountTestSupport {

    const val API = "http://localhost:8089/api/lcp/"
    const val TOKEN = "Bearer stub-user-1"

    fun start(showWishes: Boolean = false): MainActivity {
        val activity = AppTestSupport.startApp().get()
        if (showWishes) {
            // The flavor's settings hide the wishlist; the settings repository's update shows it.
            (activity.application as MyApplication).scope.getInstance(SettingsRepository::class.java)
                .update(Settings(displayWishlist = true, displayProfile = true))
        }
        return activity
    }

    fun <T> instance(activity: MainActivity, type: Class<T>): T =
        (activity.application as MyApplication).scope.getInstance(type)

    fun currentFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(de.dorrito.Mall91.R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    inline fun <reified T : Fragment> waitForScreen(activity: MainActivity, what: String): T {
        AppTestSupport.waitFor(what) { currentFragment(activity)?.view != null && currentFragment(activity) is T }
        return currentFragment(activity) as T
    }

    /** Every view below [root] (itself included). */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }
            ?: emptyList())

    /** A call to the backend stand-in as the signed-in user; gives the body. */
    fun backend(method: String, path: String): String {
        val connection = URL(API + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", TOKEN)
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
