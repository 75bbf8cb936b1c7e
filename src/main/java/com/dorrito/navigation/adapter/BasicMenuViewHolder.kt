package com.dorrito.navigation.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.util.AppTheme
import com.dorrito.navigation.databinding.RowMenuBinding
import com.dorrito.navigation.model.MenuUiModel

/**
 * basic class for all items in the menu
 */
abstract class BasicMenuViewHolder<T : MenuUiModel>(viewBinding: RowMenuBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Shared by every subclass, which all inflate the same row layout and only differ in what they
     * show or hide in it.
     */
    var viewBinding: RowMenuBinding = viewBinding

    /**
     * this item will be bind to any model from [MenuUiModel]
     * every class from [MenuUiModel] is an item of the menu
     */
    open fun bind(
        uiModel: T,
        listener: MenuClickListener?,
        appTheme: AppTheme,
        activity: Activity
    ) {
        // Holders are recycled, so every field set here must be set on each bind, or the last
        // row's values remain.
        viewBinding.txtTitle.text = uiModel.text
        viewBinding.txtTitle.setTextColor(appTheme.colorStateList)
        setListeners(viewBinding, uiModel, listener)
    }

    private fun setListeners(binding: RowMenuBinding, uiModel: MenuUiModel, listener: MenuClickListener?) {
        // The click passes the model captured at this bind. A null listener makes the click do
        // nothing.
        binding.layoutRow.setOnClickListener {
            listener?.onMenuItemClick(uiModel)
        }
    }
}
