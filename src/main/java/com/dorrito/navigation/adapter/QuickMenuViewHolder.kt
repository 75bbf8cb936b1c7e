/*
 * Renders a menu row whose icon is loaded into imgRow with a fallback drawable, after the base
 * bind sets the title, color and click handling; unlike the icon row, it neither tints the icon
 * nor changes its visibility.
 */
package com.dorrito.navigation.adapter

import android.app.Activity
import com.dorrito.core.R
import com.dorrito.core.util.AppTheme
import com.dorrito.navigation.databinding.RowMenuBinding
import com.dorrito.navigation.model.MenuUiModel
import com.veldazo.kotlinextensions.loadImage

class QuickMenuViewHolder(viewBinding: RowMenuBinding) : BasicMenuViewHolder<MenuUiModel.QuickMenuItem>(viewBinding) {

    override fun bind(
        uiModel: MenuUiModel.QuickMenuItem,
        listener: MenuClickListener?,
        appTheme: AppTheme,
        activity: Activity
    ) {
        super.bind(uiModel, listener, appTheme, activity)
        viewBinding.imgRow.loadImage(
            activity,
            uiModel.icon,
            R.drawable.no_img_fallback_img
        )
    }
}
