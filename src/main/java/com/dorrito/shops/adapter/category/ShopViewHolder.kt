/*
 * Binds one shop row, showing its name, floor abbreviation, logo and an optional wish heart.
 * populateData runs on every bind of a possibly recycled row, so it resets each view and replaces
 * both click listeners with ones tied to the current shop. A row click hands the shop to the list
 * listener. A heart click goes through onWishClick, which checks the shop uid and the listener
 * before forwarding the category and shop. The injected fields are read in init, so injection must
 * be done by then.
 */
package com.dorrito.shops.adapter.category

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorrito.core.adapter.OnListFragmentInteractionListener
import com.dorrito.core.di.ToothpickViewHolder
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.core.util.loadImage
import com.dorrito.shops.R
import com.dorrito.shops.category.ShopCategoryUiModel
import com.dorrito.shops.shops.ShopUiModel

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

import toothpick.Scope

class ShopViewHolder(private val mView: View, parentScope: Scope) : ToothpickViewHolder(mView, parentScope) {

    @Inject
    lateinit var application: Application
    @Inject
    lateinit var appTheme: AppTheme
    @Inject
    lateinit var eceFonts: EceFonts

    /**
     * These view lookups run once per holder, and the holder is reused for every shop bound into
     * this row.
     */
    private val mStoreName: TextView = mView.findViewById(R.id.txtStoreName)
    private val mStoreFloor: TextView = mView.findViewById(R.id.txtStoreFloor)
    private val mImageView: ImageView = mView.findViewById(R.id.imgLogo)
    private val imgHeart: ImageView = mView.findViewById(R.id.imgHeart)

    init {
        mStoreName.typeface = eceFonts.getFont(appTheme.headlineWebFont)
        mStoreFloor.typeface = eceFonts.getFont(appTheme.bodyWebFont)
    }

    fun populateData(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel, listener: OnListFragmentInteractionListener<ShopUiModel>?, onShopCategoryWishClickListener: OnShopCategoryWishClickListener) {
        mStoreName.text = shopUiModel.name
        mStoreFloor.text = shopUiModel.positionAbbr
        // A null or empty logo clears the image to transparent, so a recycled row does not keep
        // the previous shop's picture. Otherwise the thumbnail is loaded.
        if (!StringUtils.isEmpty(shopUiModel.logo)) {
            mImageView.loadImage(application, shopUiModel.thumbnail)
        } else {
            mImageView.setImageResource(android.R.color.transparent)
        }
        // The click listener is replaced on every bind so it reports the shop now shown. When
        // listener is null, a click does nothing.
        mView.setOnClickListener{
            if (listener != null) {
                listener.onListFragmentInteraction(shopUiModel)
            }
        }
        // Only showWish equal to true shows the heart; false or null hides it on a recycled row.
        if (shopUiModel.showWish == true) {
            updateWish(shopCategoryUiModel, shopUiModel, onShopCategoryWishClickListener)
        } else {
            imgHeart.visibility = View.GONE
        }
    }

    private fun updateWish(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel, onShopCategoryWishClickListener: OnShopCategoryWishClickListener) {
        // Visibility is set back to VISIBLE because an earlier bind of this recycled row may have
        // set it to GONE.
        imgHeart.visibility = View.VISIBLE
        imgHeart.setColorFilter(appTheme.colorPrimary)
        // A non-null wishId shows the filled heart, and null shows the empty one. Both icons are
        // tinted with colorPrimary.
        if (shopUiModel.wishId != null) {
            imgHeart.setImageResource(com.dorrito.core.R.drawable.ic_heart_fill)
        } else {
            imgHeart.setImageResource(com.dorrito.core.R.drawable.ic_heart_empty)
        }
        // The lambda captures this bind's category and shop, so a later click acts on them and not
        // on an earlier row's data.
        imgHeart.setOnClickListener{onWishClick(shopCategoryUiModel, shopUiModel, onShopCategoryWishClickListener)}
    }

    private fun onWishClick(shopCategoryUiModel: ShopCategoryUiModel, shopUiModel: ShopUiModel, onShopCategoryWishClickListener: OnShopCategoryWishClickListener?) {
        // If either the shop uid or the listener is null, only an error is logged and nothing is
        // forwarded.
        if (shopUiModel.uid == null || onShopCategoryWishClickListener == null) {
            Timber.e("Fail when click on wish. ShopId or listener is null")
        } else {
            onShopCategoryWishClickListener.onWishClick(shopCategoryUiModel, shopUiModel)
        }
    }

    override fun toString(): String {
        // Appends the shown floor text in quotes.
        return super.toString() + " '" + mStoreFloor.text + "'"
    }

}
