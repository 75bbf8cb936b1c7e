/*
 * Binds one TileUiModel into a recycled tile layout, filling the text fields, the theme
 * background, the Glide image, the uppercased status label, the info panel's position against the
 * image and the wish heart. Both click handlers pass the bound model to the optional
 * OnTileClickListener, so a null listener leaves taps without effect. Visibility and layout rules
 * are written in both branches because a recycled holder keeps the values from the tile it showed
 * before.
 */
package com.dorrito.tiles.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrito.core.R
import com.dorrito.core.util.AppTheme
import com.dorrito.tiles.TileType
import com.dorrito.tiles.TileUiModel
import com.dorrito.tiles.databinding.TileLayoutBinding
import java.util.Locale

class TileViewHolder(var viewBinding: TileLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(
        uiModel: TileUiModel,
        appTheme: AppTheme,
        activity: Activity,
        listener: OnTileClickListener?,
    ) {
        with(viewBinding) {
            txtName.text = uiModel.title
            txtSender.text = uiModel.sender
            txtDate.text = uiModel.date
            layoutInfo.setBackgroundColor(appTheme.eventsBottomLayerBgColor)
            loadImage(this, uiModel, activity)
            loadStatus(this, uiModel)
            cardViewTile.setOnClickListener { listener?.onItemClicked(uiModel) }
            loadMainView(this, uiModel)
            loadWish(this, uiModel, appTheme, listener)
        }
    }

    private fun loadWish(
        binding: TileLayoutBinding,
        uiModel: TileUiModel,
        appTheme: AppTheme,
        listener: OnTileClickListener?,
    ) {
        // When showWish is null nothing here is touched, so the heart keeps the visibility and
        // listener the recycled holder already had; teasers hide the heart even when showWish is
        // true.
        uiModel.showWish?.let { showWish ->
            when {
                uiModel.isTeasers -> {
                    binding.imgHeart.visibility = View.GONE
                }
                showWish -> {
                    ConstraintSet().apply {
                        clone(binding.layoutInfo)
                    }
                    binding.imgHeart.visibility = View.VISIBLE
                    updateWish(binding, uiModel, appTheme, listener)
                }
                else -> {
                    binding.imgHeart.visibility = View.GONE
                }
            }
        }
    }

    private fun updateWish(
        binding: TileLayoutBinding,
        uiModel: TileUiModel,
        appTheme: AppTheme,
        listener: OnTileClickListener?,
    ) {
        // The tint follows the theme text color; a filled heart means the tile has a wishId, which
        // the view model uses to choose delete over add.
        binding.imgHeart.setColorFilter(appTheme.homeScreenTextColor)
        uiModel.wishId?.let {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_fill)
        } ?: run {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_empty)
        }
        binding.imgHeart.setOnClickListener {
            listener?.onWishClick(uiModel)
        }
    }

    private fun loadMainView(
        binding: TileLayoutBinding,
        item: TileUiModel,
    ) {
        (binding.layoutInfo.layoutParams as RelativeLayout.LayoutParams).apply {
            // Event tiles lay the info panel over the image's bottom edge, and other tiles stack
            // it below the image; passing 0 as the anchor clears the opposite rule left from an
            // earlier bind.
            if (item.isEvents) {
                addRule(RelativeLayout.BELOW, 0)
                addRule(RelativeLayout.ALIGN_BOTTOM, com.dorrito.tiles.R.id.imgTile)
            } else {
                addRule(RelativeLayout.ALIGN_BOTTOM, 0)
                addRule(RelativeLayout.BELOW, com.dorrito.tiles.R.id.imgTile)
            }
            // Reassigning the params makes the view lay out again with the changed rules.
            binding.layoutInfo.layoutParams = this
        }
    }

    private fun loadStatus(
        binding: TileLayoutBinding,
        item: TileUiModel,
    ) {
        // The sender view's context is used only to resolve the label strings.
        binding.txtStatus.text = item.status.getTypeName(binding.txtSender.context)
        // Views are hidden for teasers and shown again for the other tiles, since a recycled
        // holder keeps them as they were.
        if (item.isTeasers) {
            binding.txtStatus.visibility = View.GONE
            binding.txtDate.visibility = View.GONE
        } else {
            binding.txtStatus.visibility = View.VISIBLE
            binding.txtDate.visibility = View.VISIBLE
        }
    }

    private fun loadImage(
        binding: TileLayoutBinding,
        item: TileUiModel,
        activity: Activity,
    ) {
        // A null image is loaded too, so Glide shows the fallback instead of the previous picture.
        item.glideImg.let {
            // Images are requested at 500 by 300 pixels; the fallback covers a null source and the
            // placeholder shows while the image loads.
            Glide.with(activity)
                .load(it)
                .apply(
                    RequestOptions()
                        .override(500, 300)
                        .fallback(R.drawable.no_img_fallback_img)
                        .placeholder(R.drawable.no_img_fallback_img),
                ).into(binding.imgTile)
        }
    }

    /**
     * Known statuses map to localized names and are matched ignoring case, so "Coupon" and
     * "coupon" both give the coupon string; an unknown status is shown as itself in upper case.
     */
    private fun String.getTypeName(context: Context): String =
        when {
            this.equals(TileType.COUPON.lowercase(), ignoreCase = true) -> context.getString(R.string.coupon).toUpperCase()
            this.equals(TileType.EVENT.lowercase(), ignoreCase = true) -> context.getString(R.string.event).toUpperCase()
            this.equals(TileType.NEWS.lowercase(), ignoreCase = true) -> context.getString(R.string.news).toUpperCase()
            this.equals(TileType.OFFER.lowercase(), ignoreCase = true) -> context.getString(R.string.offer).toUpperCase()
            this.equals(TileType.TEASER.lowercase(), ignoreCase = true) -> context.getString(R.string.teaser).toUpperCase()
            else -> this.toUpperCase()
        }

    /**
     * Upper-cases using the device's default locale, so case mapping follows that locale's rules.
     */
    private fun String.toUpperCase(): String = uppercase(Locale.getDefault())
}
