/*
 * Feeds menu rows to a RecyclerView: updateUi submits the list, and getItemViewType turns each
 * item's type into its enum ordinal. onCreateViewHolder maps that ordinal back to the icon, quick
 * or normal holder, all built on the same row layout.
 */
package com.dorrito.navigation.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorrito.core.util.AppTheme
import com.dorrito.navigation.databinding.RowMenuBinding
import com.dorrito.navigation.model.MenuTypeEnum
import com.dorrito.navigation.model.MenuUiModel
import com.veldazo.presentation.PntAdapter

class MenuAdapter(
    private val activity: Activity,
    private val appTheme: AppTheme
) : PntAdapter<MenuUiModel, BasicMenuViewHolder<MenuUiModel>>() {

    var listener: MenuClickListener? = null

    companion object {
        private val MENU_TYPES = MenuTypeEnum.values()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicMenuViewHolder<MenuUiModel> {
        val binding = RowMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The ordinal indexes the cached enum array, so an ICON item comes back as ICON; any type
        // other than ICON or QUICK gets the normal holder.
        return when (MENU_TYPES[viewType]) {
            MenuTypeEnum.ICON -> IconMenuViewHolder(binding)
            MenuTypeEnum.QUICK -> QuickMenuViewHolder(binding)
            else -> NormalMenuViewHolder(binding)
        } as BasicMenuViewHolder<MenuUiModel>
    }

    override fun onBindViewHolder(holder: BasicMenuViewHolder<MenuUiModel>, position: Int) {
        holder.bind(getItem(position), listener, appTheme, activity)
    }

    fun updateUi(menuUiModels: List<MenuUiModel>) {
        submitList(menuUiModels)
    }

    override fun getItemViewType(position: Int) = getItem(position).type.ordinal
}
