/*
 * Supplies the profile tab pages to a ViewPager2, building a fresh fragment for each position.
 */
package com.dorrito.profile

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorrito.profile.helpcontact.HelpContactFragment
import com.dorrito.profile.myprofile.MyProfileFragment
import com.dorrito.profile.orders.OrdersFragment

/**
 * The pages of the profile tabs, in the order of ProfileFragment's tab titles.
 */
class ProfilePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = PAGE_COUNT

    /**
     * Positions 0 and 1 give orders and my profile; every other position, in practice 2, gives
     * help and contact.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> OrdersFragment.getInstance()
        1 -> MyProfileFragment.getInstance()
        else -> HelpContactFragment.getInstance()
    }

    companion object {
        /**
         * Kept equal to the number of distinct branches in createFragment.
         */
        private const val PAGE_COUNT = 3
    }
}
