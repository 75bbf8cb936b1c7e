/*
 * Backs an expandable list where each group is a shop category and each child is one of that
 * category's shops. Group rows are inflated from list_item_shop_category and bound by
 * ShopCategoryViewHolder. Child rows are inflated from list_item_shop and bound by ShopViewHolder.
 * Each holder is stored in its row's tag, so a recycled row reuses it instead of looking up its
 * views again. Both holders get parentScope, and child holders also get the item and wish
 * listeners on every bind. update swaps in a new category list and tells the view to re-read
 * counts and rows.
 */
package com.dorrito.shops.adapter.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import com.dorrito.core.adapter.OnListFragmentInteractionListener
import com.dorrito.shops.R
import com.dorrito.shops.category.ShopCategoryUiModel
import com.dorrito.shops.shops.ShopUiModel

import toothpick.Scope

class ShopCategoryExpandableListAdapter(
    context: Context,
    private var shopCategories: List<ShopCategoryUiModel>,
    private val listener: OnListFragmentInteractionListener<ShopUiModel>,
    private val onShopCategoryWishClickListener: OnShopCategoryWishClickListener,
    private val parentScope: Scope
) : BaseExpandableListAdapter() {
    /**
     * Created once from the constructor context and shared by every row this adapter inflates.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getChildrenCount(groupPosition: Int): Int {
        return shopCategories[groupPosition].shopsList.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ShopUiModel {
        return shopCategories[groupPosition].shopsList[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The id is only the position within its group, so children of different groups share ids.
        // For example, the first shop of every category has id 0.
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        // Only a fresh row is inflated, given its light background and given a holder. A recycled
        // convertView already carries its ShopViewHolder in tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_shop, null)
            convertView.setBackgroundColor(
                convertView.context.resources.getColor(
                    android.R.color.background_light,
                    convertView.context.theme
                )
            )
            convertView.tag = ShopViewHolder(convertView, parentScope)
        }
        // The tag must hold a ShopViewHolder; any other tag type throws ClassCastException here.
        val holder: ShopViewHolder = convertView.tag as ShopViewHolder
        // The category is passed along with the shop so that a heart click can report which
        // category the shop was shown under.
        holder.populateData(shopCategories[groupPosition], getChild(groupPosition, childPosition), listener, onShopCategoryWishClickListener)
        return convertView
    }

    override fun getGroup(groupPosition: Int): ShopCategoryUiModel {
        return shopCategories[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Group ids are plain positions, so group 2 always has id 2 whatever category sits there.
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return shopCategories.size
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        // As with child rows, the inflate and holder creation happen once per new view, and reused
        // views skip straight to binding.
        if (convertView == null) {
            convertView = inflater.inflate(
                R.layout.list_item_shop_category,
                null
            )
            convertView.tag = ShopCategoryViewHolder(convertView, parentScope)
        }
        val holder: ShopCategoryViewHolder = convertView.tag as ShopCategoryViewHolder
        holder.populateData(getGroup(groupPosition))
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Stores the given list reference as it is. notifyDataSetChanged then makes the view re-query
     * the group and child counts and rebind the visible rows.
     */
    fun update(shopCategories: List<ShopCategoryUiModel>) {
        this.shopCategories = shopCategories
        notifyDataSetChanged()
    }
}
