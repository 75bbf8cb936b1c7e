/*
 * Binds a category header row, showing the category title and a badge with the number of shops it
 * holds. Fonts and the count's white text color are set once when the holder is built.
 * populateData rewrites the title, count and badge color on each bind, so a recycled row shows
 * only its new category.
 */
package com.dorrito.shops.adapter.category

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dorrito.core.di.ToothpickViewHolder
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.shops.R
import com.dorrito.shops.category.ShopCategoryUiModel

import javax.inject.Inject

import toothpick.Scope

class ShopCategoryViewHolder(mView: View, parentScope: Scope) : ToothpickViewHolder(mView, parentScope) {

    @Inject
    lateinit var appTheme: AppTheme
    @Inject
    lateinit var eceFonts: EceFonts

    private val mCatName: TextView = mView.findViewById(R.id.category_name)
    private val mCountCard: CardView = mView.findViewById(R.id.card_count)
    private val mCountText: TextView = mView.findViewById(R.id.shops_count)

    /**
     * This block reads the lateinit appTheme and eceFonts fields. They must already be injected
     * when the ToothpickViewHolder constructor returns, or reading them throws.
     */
    init {
        mCountText.setTextColor(mView.resources.getColor(com.dorrito.core.R.color.white, mView.context.theme))
        mCatName.typeface = eceFonts.getFont(appTheme.headlineWebFont)
        mCountText.typeface = eceFonts.getFont(appTheme.bodyWebFont)
    }

    fun populateData(shopCategoryUiModel: ShopCategoryUiModel) {
        mCatName.text = shopCategoryUiModel.title
        // The badge shows the size of shopsList, e.g. "3" for three shops, or "0" for an empty
        // list.
        mCountText.text = shopCategoryUiModel.shopsList.size.toString()
        mCountCard.setCardBackgroundColor(appTheme.colorHeader)
    }

    override fun toString(): String {
        // Appends the currently shown title in quotes.
        return super.toString() + " '" + mCatName.text + "'"
    }
}
