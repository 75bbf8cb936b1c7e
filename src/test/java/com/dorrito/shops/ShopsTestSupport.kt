package com.dorrito.shops

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import com.dorrito.shops.adapter.ShopsAdapter
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.shops.shops.ShopsFragment
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import de.dorrito.Mall91.MyApplication

/**
 * The app started as the launcher does, then the shops screen opened by its deeplink.
 */
object ShopsTestSupport {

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

    fun shopsTab(activity: MainActivity): ShopsFragment = currentFragment(activity)!!.childFragmentManager
        .fragments.filterIsInstance<ShopsFragment>().single()

    /** Waits until the shops tab lists its shops; gives the list. */
    fun waitForShops(activity: MainActivity): RecyclerView {
        var list: RecyclerView? = null
        AppTestSupport.waitFor("shops") {
            list = currentFragment(activity)?.view?.findViewById(R.id.recycler_list)
            list?.let { shops(it).isNotEmpty() && it.childCount > 0 } == true
        }
        return list!!
    }

    fun shops(list: RecyclerView): List<ShopUiModel> = (list.adapter as ShopsAdapter).currentList

    /** The row of [name], scrolled into view. */
    fun row(list: RecyclerView, name: String): View {
        val position = shops(list).indexOfFirst { it.name == name }
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        AppTestSupport.waitFor("row $name") {
            holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        return holder!!.itemView
    }
}
