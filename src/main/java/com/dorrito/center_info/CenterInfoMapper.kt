/*
 * Builds the centre information screen's model by joining the centre's texts from CentreInfoModel
 * with colours and fonts taken from the injected AppTheme. Fonts are resolved through EceFonts
 * from the theme's headline and body web fonts.
 */
package com.dorrito.center_info

import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.headerfooter.model.CentreInfoModel
import javax.inject.Inject

class CenterInfoMapper @Inject constructor(
    private val appTheme: AppTheme,
    private val eceFonts: EceFonts
) {

    /**
     * Texts come from the model; colours and fonts from the current theme.
     */
    fun buildUiModel(model: CentreInfoModel): CenterInfoUiModel {
        // Theme values are read from appTheme on each call, so a theme change shows in the next
        // model built. Only the two fonts go through EceFonts.getFont; every other value is passed
        // through unchanged.
        return CenterInfoUiModel(
            imageURL = model.imageURL,
            addressTitle = model.addressTitle,
            address = model.address,
            mapURL = model.mapURL,
            contactNumber = model.contactNumber,
            emailAddress = model.emailAddress,
            openingHoursTitle = model.openingHoursTitle,
            openOn = model.openOn,
            openingHoursTeaserText = model.openingHoursTeaserText,
            backgroundColor = appTheme.colorBackground,
            headlineFont = eceFonts.getFont(appTheme.headlineWebFont),
            bodyFont = eceFonts.getFont(appTheme.bodyWebFont),
            allOpeningHoursColor = appTheme.homeScreenAlternateTextColor,
            bottomBarBackground = appTheme.colorTitleBar,
            headerColor = appTheme.colorHeader
        )
    }
}
