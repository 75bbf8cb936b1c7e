package com.dorrito.tiles

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import com.dorrito.tiles.adapter.TilesAdapter
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import de.dorrito.Mall91.MyApplication

/**
 * The app started as the launcher does, then a tiles screen opened by its deeplink.
 */
object TilesTestSupport {

    fun startAt(deeplink: InternalDeeplink, showWishes: Boolean = false): MainActivity {
        val activity = AppTestSupport.startApp().get()
        if (showWishes) {
            // The flavor's settings hide the hearts; the settings repository's update shows them.
            (activity.application as MyApplication).scope.getInstance(SettingsRepository::class.java)
                .update(Settings(displayWishlist = true, displayProfile = true))
        }
        activity.navController!!.navigateDeeplink(deeplink)
        return activity
    }

    fun currentFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(de.dorrito.Mall91.R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Waits until the shown tiles screen lists its tiles; gives the list. */
    fun waitForTiles(activity: MainActivity): RecyclerView {
        var list: RecyclerView? = null
        AppTestSupport.waitFor("tiles") {
            list = currentFragment(activity)?.view?.findViewById(R.id.rvTiles)
            list?.let { (it.adapter as TilesAdapter).currentList.isNotEmpty() && it.childCount > 0 } == true
        }
        return list!!
    }

    fun tiles(list: RecyclerView): List<TileUiModel> = (list.adapter as TilesAdapter).currentList

    /** The row of [uid], scrolled into view. */
    fun row(list: RecyclerView, uid: Int): View {
        val position = tiles(list).indexOfFirst { it.uid == uid }
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        AppTestSupport.waitFor("row $uid") {
            holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        return holder!!.itemView
    }
}
