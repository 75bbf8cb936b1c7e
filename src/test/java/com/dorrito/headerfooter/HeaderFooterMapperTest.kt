/*
 * Parses HeaderFooter JSON with Gson, runs it through HeaderFooterMapper.buildHeaderFooterUi and
 * checks the theme, dark-site model and centre info it derives. Missing parts fall back to
 * defaults. No themas gives groups of 0, a missing font gives an empty string and no colours gives
 * 0. An inactive dark site gives no title, and no map link gives null.
 */
package com.dorrito.headerfooter

import android.graphics.Color
import com.dorrito.headerfooter.model.HeaderFooter
import com.google.gson.Gson
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderFooterMapperTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * The mapper comes from AppTestSupport's app instance, which supplies the string resource used
     * as the dark-site title fallback.
     */
    private fun map(json: String) = AppTestSupport.instance(HeaderFooterMapper::class.java)
        .buildHeaderFooterUi(Gson().fromJson(json, HeaderFooter::class.java))

    @Test
    fun themeFromWebStyles() {
        val theme = map(
            """{"webStyles":{"colors":{"primaryColor":"#0B5A73","secondaryColor":"#E8A33D"},
               "fonts":{"headlineWebFont":"Montserrat"},"themas":{"communicationGroup":1,"communicationLine":2}}}"""
        ).theme
        assertEquals(Color.parseColor("#0B5A73"), theme.colorPrimary)
        assertEquals(Color.parseColor("#E8A33D"), theme.colorSecondary)
        assertEquals("Montserrat", theme.headlineWebFont)
        assertEquals("", theme.bodyWebFont) // a missing font becomes empty
        assertEquals(1, theme.mainGroup)
        assertEquals(2, theme.subGroup)

        val noThemas = map("""{"webStyles":{"colors":{"primaryColor":"#000000","secondaryColor":"#FFFFFF"}}}""").theme
        assertEquals(0, noThemas.mainGroup)
        assertEquals(0, noThemas.subGroup)
    }

    @Test
    fun darkSiteOnlyWhenActiveWithFallbacksAndReadableLinks() {
        val active = map(
            """{"header":{"darksite":{"isActive":true,"title":"","buttonText":"Weiter",
               "text":"Heute zu. <a href='https://x.example/info'>Info</a> folgt."}}}"""
        ).darkSiteInfoUiModel
        // An active dark site flattens its HTML text and rewrites each link as its label followed
        // by the href in parentheses.
        assertTrue(active.isActive)
        assertEquals("Notice", active.title) // empty title: resource fallback
        assertEquals("Heute zu. Info (https://x.example/info) folgt.", active.text)
        assertEquals("Weiter", active.buttonText)

        // An inactive dark site keeps only the flag and drops the title given in the JSON.
        val inactive = map("""{"header":{"darksite":{"isActive":false,"title":"Zu"}}}""").darkSiteInfoUiModel
        assertFalse(inactive.isActive)
        assertNull(inactive.title)
    }

    @Test
    fun footerGivesCentreInfo() {
        val info = map(
            """{"header":{"centerLogoImage":{"url":"logo"},"centerLogoAppImage":{"url":"app-logo"}},
               "centerData":{"email":"info@x.example"},
               "footer":{"footerColumn":{
                 "openingHours":{"title":"Öffnungszeiten","openOn":[{"weekday":"Mo – Sa","time":"10 - 20"},
                   {"weekday":"So","time":"zu"}],"teaser":{"teaserText":"Markt ab 8","additionalInformation":"Gastro bis 22"}},
                 "centerAddress":{"title":"Galerie","address":"<p>Str. 1<br>Berlin</p>","contactItems":[
                   {"contectText":"+49 30 1","url":"tel:+49301"},{"contectText":"Karte","url":"https://maps.example/x"}]}}}}"""
        ).getCentreInfoModel()
        assertEquals("app-logo", info.imageURL) // the app logo wins
        // Each opening-hours row becomes weekday, " : ", then time, with a blank line between
        // rows. The teaser text and the additional information are joined by one newline.
        assertEquals("Mo – Sa : 10 - 20\n\nSo : zu", info.openOn) // HTML text: spaces collapse
        assertEquals("Markt ab 8\nGastro bis 22", info.openingHoursTeaserText)
        // The address HTML is flattened: the br becomes a newline and the paragraph tags are
        // dropped.
        assertEquals("Str. 1\nBerlin", info.address)
        // Of the two contact items, the tel: one supplies the number text and the https one
        // supplies the map url.
        assertEquals("+49 30 1", info.contactNumber)
        assertEquals("https://maps.example/x", info.mapURL)
        assertEquals("info@x.example", info.emailAddress)
    }

    @Test
    fun webStylesWithoutColorsAndNoMapLink() {
        val model = map("""{"webStyles":{"fonts":{"headlineWebFont":"Montserrat"}}}""")
        assertEquals("Montserrat", model.theme.headlineWebFont)
        assertEquals(0, model.theme.colorPrimary) // no colours: the theme keeps its defaults
        // This JSON has no footer and so no contact item, which leaves the map url null.
        assertNull(model.getCentreInfoModel().mapURL)
    }
}
