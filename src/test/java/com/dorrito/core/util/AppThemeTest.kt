/*
 * Checks how AppTheme turns web styles into colours and fonts. A HeaderFooter parsed from JSON
 * goes through HeaderFooterMapper, and the resulting theme is handed to AppTheme.update. The
 * communication group chooses between white bars with primary text and primary bars with
 * contrasting text, and the communication line chooses the screen background. An update that
 * changes nothing does not notify observers. A second AppTheme over the same
 * ThemeSettingsPreferences shows that the last applied values are stored and read back.
 */
package com.dorrito.core.util

import android.app.Application
import android.graphics.Color
import com.dorrito.headerfooter.HeaderFooterMapper
import com.dorrito.headerfooter.model.HeaderFooter
import com.google.gson.Gson
import com.veldazo.di.DependencyInjector
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AppTheme updated as the splash does it: the header/footer's web styles through HeaderFooterMapper.
 */
@RunWith(RobolectricTestRunner::class)
class AppThemeTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * A getter, so each access opens the application scope again instead of holding one scope
     * across reset.
     */
    private val scope get() = DependencyInjector.openApplicationScope()

    /**
     * Only the primary colour and the two theme numbers vary. The secondary colour and both fonts
     * are the same on every call.
     */
    private fun webStyles(primary: String, group: Int, line: Int) = scope.getInstance(HeaderFooterMapper::class.java)
        .buildHeaderFooterUi(Gson().fromJson(
            """{"webStyles":{"colors":{"primaryColor":"$primary","secondaryColor":"#E8A33D"},
               "fonts":{"headlineWebFont":"Montserrat","bodyWebFont":"OpenSans"},
               "themas":{"communicationGroup":$group,"communicationLine":$line}}}""",
            HeaderFooter::class.java
        )).theme

    @Test
    fun webStylesDeriveColoursAndFontsNotifyOnceAndAreKeptForTheNextStart() {
        val theme = scope.getInstance(AppTheme::class.java)
        val primary = Color.parseColor("#0B5A73")
        val secondary = Color.parseColor("#E8A33D")
        var notified = 0
        theme.addObserver { _, _ -> notified++ }

        // Group 1: white bars with primary text; any line but 0: light grey screens.
        theme.update(webStyles("#0B5A73", 1, 2))
        // Applying the same styles a second time must not notify again, so the count stays at one.
        theme.update(webStyles("#0B5A73", 1, 2))
        assertEquals(1, notified)
        assertEquals(Color.WHITE, theme.colorTitleBar)
        assertEquals(primary, theme.colorText)
        assertEquals(Color.parseColor("#F5F5F5"), theme.colorBackground)
        assertEquals(secondary, theme.colorStateList.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
        assertEquals(primary, theme.bottomColorStateList.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
        // The unchecked bottom colour is the primary colour at alpha 153, which is 60 percent of
        // 255.
        assertEquals(Color.argb(153, 0x0B, 0x5A, 0x73), theme.bottomColorStateList.defaultColor) // faded
        assertEquals("Montserrat", theme.headlineWebFont)
        assertEquals("OpenSans", theme.bodyWebFont)

        // Another group: bars in the primary colour with readable text; line 0: white screens.
        theme.update(webStyles("#0B5A73", 0, 0))
        // Changing the group and the line counts as a change, so observers are notified a second
        // time.
        assertEquals(2, notified)
        assertEquals(primary, theme.colorTitleBar)
        assertEquals(Color.WHITE, theme.colorText)
        assertEquals(Color.WHITE, theme.colorBackground)
        theme.update(webStyles("#F2E6C8", 0, 0))
        // A light primary colour gets black bar text and a dark one gets white, so the text colour
        // follows the brightness of the primary colour.
        assertEquals(Color.BLACK, theme.colorText)
        assertEquals(Color.BLACK, theme.homeScreenTextColor)

        // A fresh instance over the stored preferences shows the values of the last update, not
        // the first.
        val nextStart = AppTheme(scope.getInstance(Application::class.java), scope.getInstance(ThemeSettingsPreferences::class.java))
        assertEquals(Color.parseColor("#F2E6C8"), nextStart.colorTitleBar)
        assertEquals(Color.BLACK, nextStart.colorText)
        assertEquals("Montserrat", nextStart.headlineWebFont)
    }
}
