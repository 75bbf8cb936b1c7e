/*
 * Checks that CenterInfoMapper copies the centre's strings from the model unchanged, takes its
 * colours from the AppTheme of the scope and sets both fonts from EceFonts.
 */
package com.dorrito.center_info

import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.headerfooter.model.CentreInfoModel
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * CenterInfoMapper: the texts of the centre, the colours and fonts of the theme.
 */
@RunWith(RobolectricTestRunner::class)
class CenterInfoMapperTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun textsFromTheModelColoursFromTheTheme() {
        val theme = AppTestSupport.instance(AppTheme::class.java)
        // Every text field is set, the teaser to an empty string, so the list comparison covers
        // each copied string, including the empty one.
        val model = CentreInfoModel().apply {
            address = "Street 1"; mapURL = "http://localhost:8089/center/map/"; contactNumber = "+49 1"
            emailAddress = "info@example.org"; openingHoursTeaserText = ""
        }
        val ui = CenterInfoMapper(theme, AppTestSupport.instance(EceFonts::class.java)).buildUiModel(model)
        assertEquals(listOf("Street 1", "http://localhost:8089/center/map/", "+49 1", "info@example.org", ""),
            listOf(ui.address, ui.mapURL, ui.contactNumber, ui.emailAddress, ui.openingHoursTeaserText))
        // The expected colours come from the same AppTheme instance passed to the mapper, so each
        // check compares with the values the mapper read.
        assertEquals(theme.colorBackground, ui.backgroundColor)
        assertEquals(theme.homeScreenAlternateTextColor, ui.allOpeningHoursColor)
        assertEquals(theme.colorTitleBar, ui.bottomBarBackground)
        assertEquals(theme.colorHeader, ui.headerColor)
        // The fonts are only checked to be set, not which ones.
        assertNotNull(ui.headlineFont)
        assertNotNull(ui.bodyFont)
    }
}
