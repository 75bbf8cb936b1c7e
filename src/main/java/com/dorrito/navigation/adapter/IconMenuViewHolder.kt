/*
 * Renders a menu row that carries an icon. The base bind first sets the title, its theme color and
 * the click listener. Then the icon is loaded into imgRow with a fallback drawable, tinted with
 * the theme color and made visible.
 */
package com.dorrito.navigation.adapter

import android.app.Activity
import android.view.View
import androidx.core.widget.ImageViewCompat
import com.dorrito.core.R
import com.dorrito.core.util.AppTheme
import com.dorrito.navigation.databinding.RowMenuBinding
import com.dorrito.navigation.model.MenuUiModel
import com.veldazo.kotlinextensions.loadImage

/**
 * this item will be used to show a menu item with a icon
 */
class IconMenuViewHolder(viewBinding: RowMenuBinding) : BasicMenuViewHolder<MenuUiModel.IconMenuItem>(viewBinding) {

    override fun bind(
        uiModel: MenuUiModel.IconMenuItem,
        listener: MenuClickListener?,
        appTheme: AppTheme,
        activity: Activity
    ) {
        super.bind(uiModel, listener, appTheme, activity)
        showImageView(viewBinding, uiModel, activity, appTheme)
    }

    /**
     * show the icon which is defined in the data object
     */
    private fun showImageView(
        binding: RowMenuBinding,
        uiModel: MenuUiModel.IconMenuItem,
        activity: Activity,
        appTheme: AppTheme
    ) = with(binding) {
        imgRow.loadImage(
            activity,
            uiModel.icon,
            R.drawable.no_img_fallback_img
        )
        ImageViewCompat.setImageTintList(imgRow, appTheme.colorStateList)
        // Only this holder makes imgRow visible; the other holders shown never change its
        // visibility.
        imgRow.visibility = View.VISIBLE
    }
}
