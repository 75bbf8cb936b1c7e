package com.dorrito.webbaseddetail

import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.navigation.DataPage
import javax.inject.Inject

class DetailMapper @Inject constructor(
    private val eceFonts: EceFonts,
    private val appTheme: AppTheme
) {

    /**
     * The page body becomes a whole HTML document in the centre's web fonts.
     */
    fun buildUiModel(page: DataPage): DetailUiModel {
        // Only the body and the closing html tag are appended, so the header must open the
        // document and its head.
        val header = eceFonts.getFontHeader(appTheme.headlineWebFont, appTheme.bodyWebFont)
        return DetailUiModel(page.title, "$header<body>${page.body}</body></html>")
    }
}
