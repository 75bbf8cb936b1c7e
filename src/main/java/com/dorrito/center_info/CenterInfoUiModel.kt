package com.dorrito.center_info

import android.graphics.Typeface

/**
 * What the centre information screen shows: the texts of CentreInfoModel and the theme's colours
 * and fonts.
 */
data class CenterInfoUiModel(
    val imageURL: String?,
    val addressTitle: String?,
    val address: String?,
    val mapURL: String?,
    val contactNumber: String?,
    val emailAddress: String?,
    val openingHoursTitle: String?,
    val openOn: String?,
    val openingHoursTeaserText: String?,
    val backgroundColor: Int?,
    val headlineFont: Typeface?,
    val bodyFont: Typeface?,
    val allOpeningHoursColor: Int?,
    val bottomBarBackground: Int?,
    val headerColor: Int?
)
