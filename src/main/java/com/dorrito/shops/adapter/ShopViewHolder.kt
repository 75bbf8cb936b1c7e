/*
 * Fills one shop row with its name, its floor and a logo, sets a row click handler and, for shops
 * that allow it, shows a heart toggle. bind sets these views again on every call, so a recycled
 * holder shows only the new shop's data. updateWish picks a filled or empty heart from wishId, and
 * onWishClick forwards a heart click only when the shop has a uid and a listener is present.
 */
package com.dorrito.shops.adapter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.core.R
import com.dorrito.core.adapter.OnListFragmentInteractionListener
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.shops.databinding.ListItemShopBinding
import com.dorrito.shops.shops.ShopUiModel
import com.veldazo.kotlinextensions.loadImage
import timber.log.Timber

class ShopViewHolder internal constructor(
    var viewBinding: ListItemShopBinding,
    val activity: Activity,
    val appTheme: AppTheme,
    val eceFonts: EceFonts
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(
        shopUiModel: ShopUiModel,
        listListener: OnListFragmentInteractionListener<ShopUiModel?>,
        onShopWishClickListener: OnShopWishClickListener
    ) {
        viewBinding.apply {
            txtStoreName.typeface = eceFonts.getFont(appTheme.headlineWebFont)
            txtStoreFloor.typeface = eceFonts.getFont(appTheme.bodyWebFont)
            txtStoreName.text = shopUiModel.name
            txtStoreFloor.text = shopUiModel.positionAbbr
            imgLogo.loadImage(
                activity,
                shopUiModel.thumbnail,
                android.R.color.transparent
            )
            // The lambda captures this shopUiModel, and each rebind replaces it, so a click
            // reports the shop currently bound.
            root.setOnClickListener { listListener.onListFragmentInteraction(shopUiModel) }
            // showWish is nullable; null counts as false. The heart is hidden otherwise, so a
            // recycled holder keeps no heart from an earlier shop.
            if (shopUiModel.showWish == true) {
                updateWish(viewBinding, shopUiModel, appTheme, onShopWishClickListener)
            } else {
                imgHeart.visibility = View.GONE
            }
        }
    }

    private fun updateWish(
        binding: ListItemShopBinding,
        shopUiModel: ShopUiModel,
        appTheme: AppTheme,
        onShopWishClickListener: OnShopWishClickListener?
    ) {
        binding.imgHeart.visibility = View.VISIBLE
        binding.imgHeart.setColorFilter(appTheme.colorPrimary)
        // A non-null wishId shows the shop as already wished. The icon only reflects this value; a
        // click does not change the icon here.
        if (shopUiModel.wishId != null) {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_fill)
        } else {
            binding.imgHeart.setImageResource(R.drawable.ic_heart_empty)
        }
        binding.imgHeart.setOnClickListener { onWishClick(shopUiModel, onShopWishClickListener) }
    }

    private fun onWishClick(
        shopUiModel: ShopUiModel,
        onShopWishClickListener: OnShopWishClickListener?
    ) {
        // If the uid or the listener is missing, the click is dropped and an error is logged.
        if (shopUiModel.uid != null && onShopWishClickListener != null) {
            onShopWishClickListener.onWishClick(shopUiModel)
        } else {
            Timber.e("Fail when click on wish. ShopId or listener is null")
        }
    }
}
