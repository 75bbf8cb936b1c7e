/*
 * Supplies the action buttons of a list: each row inflates an action layout and binds one
 * ActionUiModel with the shared theme colours, the current listener and the row's position.
 */
package com.dorrito.wishlist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorrito.core.util.AppTheme
import com.dorrito.wishlist.ActionUiModel
import com.dorrito.wishlist.databinding.ActionLayoutBinding
import com.veldazo.presentation.PntAdapter

internal class ActionAdapter(private val appTheme: AppTheme) :
  PntAdapter<ActionUiModel, ActionViewHolder>() {

  /**
   * Passed to each row at bind time, so rows already bound keep the listener they got then.
   */
  var listener: OnActionClickListener? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
    val binding = ActionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ActionViewHolder(binding)
  }

  override fun onBindViewHolder(viewHolder: ActionViewHolder, position: Int) {
    viewHolder.bind(currentList[position], appTheme, listener, position)
  }

}
