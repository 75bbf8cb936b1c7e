package com.dorrito.shops.shops

import android.content.res.ColorStateList
import android.graphics.Typeface
import com.dorrito.headerfooter.model.OpeningHoursUiModel
import com.dorrito.shops.model.ShopType

/**
 * A shop as the list, category and detail screens show it; ShopsMapper fills it step by step with
 * copy(). wishId is the id of the user's wish for this shop, null when it is not wished.
 */
data class ShopUiModel(
    val uid: Int? = null,
    val name: String? = null,
    val website: String? = null,
    val type: ShopType,
    val description: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val logo: String? = null,
    val thumbnail: String? = null,
    val detailLink: String? = null,
    val centerPlanLink: String? = null,
    val bottomBarColor: Int? = null,
    val bodyWebFont: Typeface? = null,
    val allOpeningHoursColor: Int? = null,
    val headerColor: Int? = null,
    val colorStateList: ColorStateList? = null,
    val headlineFont: Typeface? = null,
    val positionNames: String? = null,
    val positionAbbr: String? = null,
    val openingHours: String? = null,
    val openingHoursUiModel: OpeningHoursUiModel? = null,
    val wishId: Int? = null,
    val nextImpDayInfo: String? = null,
    val showWish: Boolean? = null,
    // Shared by the copies, so tags added after a copy stay with the model
    val tags: MutableList<Int> = mutableListOf()
)
