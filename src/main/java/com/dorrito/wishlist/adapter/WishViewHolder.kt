/*
 * Fills one wishlist row from a WishUiModel: the text fields, a header image loaded with request
 * headers, and click handlers for the row and its delete icon. The image step always loads
 * something, the fallback drawable when there is no usable url.
 */
package com.dorrito.wishlist.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.model.GlideUrl
import com.dorrito.core.R
import com.dorrito.wishlist.WishUiModel
import com.dorrito.wishlist.databinding.WishLayoutBinding
import com.veldazo.kotlinextensions.loadImage

internal class WishViewHolder(var viewBinding: WishLayoutBinding) :
  RecyclerView.ViewHolder(viewBinding.root) {

  fun bind(
    item: WishUiModel,
    activity: Activity,
    listener: OnWishlistClickListener?
  ) {
    // Kotlin's lowercase() uses the invariant locale, so the type label reads the same on every
    // device language.
    viewBinding.txtType.text = item.type.lowercase()
    viewBinding.txtTitle.text = item.title
    viewBinding.txtSubTitle.text = item.subtitle
    viewBinding.txtDate.text = item.dateString
    viewBinding.txtDescription.text = item.description
    loadImage(viewBinding, item, activity)

    // Both handlers hand the whole item back, using the listener captured at this bind.
    viewBinding.layoutWish.setOnClickListener {
      listener?.onItemClicked(item)
    }

    viewBinding.imgDelete.setOnClickListener {
      listener?.onDeleteClicked(item)
    }
  }

  private fun loadImage(
    binding: WishLayoutBinding,
    item: WishUiModel,
    activity: Activity
  ) {
    // Without image params or a non-empty url the fallback is shown, so a recycled view does not
    // keep its previous image.
    item.imageParams?.apply {
      if (!url.isNullOrEmpty())
        // The lambda passes the params' header to Glide as the request headers for this url.
        binding.imgHeader.loadImage(
          activity,
          GlideUrl(url) { header },
          R.drawable.no_img_fallback_img
        )
      else binding.imgHeader.loadImage(activity, null, R.drawable.no_img_fallback_img)
    } ?: binding.imgHeader.loadImage(activity, null, R.drawable.no_img_fallback_img)
  }

}
