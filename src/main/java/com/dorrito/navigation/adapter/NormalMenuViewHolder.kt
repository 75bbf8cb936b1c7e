package com.dorrito.navigation.adapter

import android.app.Activity
import android.view.View
import androidx.core.widget.ImageViewCompat
import com.dorrito.core.util.AppTheme
import com.dorrito.navigation.databinding.RowMenuBinding
import com.dorrito.navigation.model.MenuUiModel

/**
 * this item will be used to show a menu item in the normal design
 * with a next icon a the end of the row
 */
class NormalMenuViewHolder(viewBinding: RowMenuBinding) : BasicMenuViewHolder<MenuUiModel.NormalMenuItem>(viewBinding) {

    override fun bind(
        uiModel: MenuUiModel.NormalMenuItem,
        listener: MenuClickListener?,
        appTheme: AppTheme,
        activity: Activity
    ) {
        super.bind(uiModel, listener, appTheme, activity)
        setNextImage(viewBinding, uiModel, appTheme)
    }

    /**
     * show the arrow image if there is additional sub links
     */
    private fun setNextImage(binding: RowMenuBinding, uiModel: MenuUiModel.NormalMenuItem, appTheme: AppTheme) = with(binding) {
        // A null or empty subLinks list hides the arrow.
        if (uiModel.subLinks?.isNotEmpty() == true) {
            imgNext.visibility = View.VISIBLE
            ImageViewCompat.setImageTintList(imgNext, appTheme.colorStateList)
        } else {
            // GONE is set explicitly so a recycled row does not keep the arrow from a previous
            // item.
            imgNext.visibility = View.GONE
        }
    }
}
