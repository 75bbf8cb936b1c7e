package com.dorrito.shops.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorrito.shops.category.ShopsCategoriesFragment
import com.dorrito.shops.shops.ShopsFragment

/**
 * The two tabs of the shops screen: the shops list first, then the categories.
 */
class ShopsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must stay in step with createFragment, which treats only position 0 specially.
     */
    override fun getItemCount(): Int = PAGE_COUNT

    /**
     * Position 0 is the shops list. Any other position, here only 1, gives the categories.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) ShopsFragment.getNewInstance() else ShopsCategoriesFragment.newInstance()

    companion object {
        private const val PAGE_COUNT = 2
    }
}
