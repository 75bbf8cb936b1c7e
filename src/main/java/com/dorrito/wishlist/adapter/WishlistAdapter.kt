/*
 * Shows wish rows with a ListAdapter, which diffs each submitted list through
 * WishUiModelDiffCallback. Each row gets the hosting activity for image loading and the listener
 * set at bind time.
 */
package com.dorrito.wishlist.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dorrito.wishlist.WishUiModel
import com.dorrito.wishlist.WishUiModelDiffCallback
import com.dorrito.wishlist.databinding.WishLayoutBinding

internal class WishlistAdapter(private val activity: Activity) :
  ListAdapter<WishUiModel, WishViewHolder>(WishUiModelDiffCallback()) {

  /**
   * Rows already bound keep the listener they were given, so set this before submitting a list.
   */
  var listener: OnWishlistClickListener? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishViewHolder {
    val binding = WishLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return WishViewHolder(binding)
  }

  override fun onBindViewHolder(viewHolder: WishViewHolder, position: Int) {
    viewHolder.bind(currentList[position], activity, listener)
  }

}
