package com.dorrito.shops

import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorrito.shops.adapter.ShopsAdapter
import com.dorrito.shops.category.ShopCategoryUiModel
import com.dorrito.shops.shops.ShopUiModel
import com.dorrito.shops.shops.ShopsFragment
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity

/**
 * The lists of the shops screen (opened with AppTestSupport.startAt).
 */
object ShopsTestSupport {

    /**
     * single() fails when the tabs hold no ShopsFragment or more than one, so a test never reads
     * the wrong one.
     */
    fun shopsTab(activity: MainActivity): ShopsFragment = AppTestSupport.currentFragment(activity)!!.childFragmentManager
        .fragments.filterIsInstance<ShopsFragment>().single()

    /** Waits until the shops tab lists its shops; gives the list. */
    fun waitForShops(activity: MainActivity): RecyclerView = AppTestSupport.waitForList(activity, R.id.recycler_list, "shops")

    /**
     * What the adapter currently shows, which may lag behind the view model's latest state.
     */
    fun shops(list: RecyclerView): List<ShopUiModel> = (list.adapter as ShopsAdapter).currentList

    /** The row of [name], scrolled into view. */
    fun row(list: RecyclerView, name: String): View = AppTestSupport.row(list, shops(list).indexOfFirst { it.name == name })

    /** Switches to the categories tab and waits until it lists its categories; gives the list. */
    fun openCategories(activity: MainActivity): ExpandableListView {
        val view = AppTestSupport.currentFragment(activity)!!.view!!
        // Item 1 is the categories tab, after the shops tab at 0.
        view.findViewById<ViewPager2>(R.id.container_view_pager).currentItem = 1
        var list: ExpandableListView? = null
        AppTestSupport.waitFor("the categories") {
            // Looked up again on every try, because the list view exists only once the page has
            // been created.
            list = view.findViewById(R.id.expandableListView)
            (list?.expandableListAdapter?.groupCount ?: 0) > 0
        }
        return list!!
    }

    /** The row of [name] under the category [title], expanded; taken inside the wait, as a later load sets a new, collapsed list. */
    fun categoryRow(list: ExpandableListView, title: String, name: String): View {
        var row: View? = null
        AppTestSupport.waitFor("$name under $title") {
            val adapter = list.expandableListAdapter
            val group = (0 until adapter.groupCount).first { (adapter.getGroup(it) as ShopCategoryUiModel).title == title }
            // Selecting the group brings its rows into view, so they are among the laid-out
            // children searched below.
            if (!list.isGroupExpanded(group)) list.expandGroup(group).also { list.setSelectedGroup(group) }
            // Only laid-out child views are searched, so a row outside the visible area is not
            // found.
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView?>(R.id.txtStoreName)?.text == name }
            row != null
        }
        return row!!
    }
}
