/*
 * Shows one action as a themed button whose click reports the row's position, not the item, to the
 * listener.
 */
package com.dorrito.wishlist.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.util.AppTheme
import com.dorrito.wishlist.ActionUiModel
import com.dorrito.wishlist.databinding.ActionLayoutBinding

internal class ActionViewHolder(var viewBinding: ActionLayoutBinding) :
  RecyclerView.ViewHolder(viewBinding.root) {

  fun bind(
    item: ActionUiModel,
    appTheme: AppTheme,
    listener: OnActionClickListener?,
    position: Int
  ) {
    viewBinding.btnAction.text = item.text
    // The position and listener are captured when binding, so the click reports the index the row
    // had at that bind.
    viewBinding.btnAction.setOnClickListener {
      listener?.onButtonClicked(position)
    }
    viewBinding.btnAction.setBackgroundColor(appTheme.colorPrimary)
    viewBinding.btnAction.setTextColor(appTheme.colorText)
  }

}
