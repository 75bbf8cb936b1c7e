/*
 * Tests ContentMapper's UI model and AppUrlNavigatorImpl's choice between an in-app page and the
 * outside browser. The mapper uses a real ConnectivityAnalyzer over the Robolectric application.
 * The offline cases therefore come from clearing the shadow network infos before mapping, not from
 * a flag. content builds a minimal AppContent with one language entry whose alert can be left out.
 * A Gson case checks the defaults a Language keeps when the JSON omits its keys.
 */
package com.dorrito.content

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.dorrito.content.AppContent.Language
import com.dorrito.content.navigator.AppUrlNavigatorImpl
import com.dorrito.core.model.PageTab
import com.google.gson.Gson
import com.veldazo.connectivity.ConnectivityAnalyzer
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * ContentMapper (url, offline text, opening hours) and AppUrlNavigatorImpl (in-app or outside).
 */
@RunWith(RobolectricTestRunner::class)
class ContentRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created once per test instance. offline() is called after this and still takes effect, so
     * the analyzer reads the network state when buildUiModel runs.
     */
    private val mapper = ContentMapper(ConnectivityAnalyzer(app))

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * With alerts false the single language has no alert list at all. The offline test maps this
     * case to two bare line separators.
     */
    private fun content(alerts: Boolean = true) = AppContent().apply {
        company = "Galerie"
        stageImage = "stage.png"
        languages = listOf(Language().also { language ->
            language.openingHoursUrl = "http://localhost:8089/center/oeffnungszeiten/"
            if (alerts) language.alert = listOf(Alert().also { it.title = "Offline"; it.message = "Check" })
        })
    }

    private fun offline() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
    }

    @Test
    fun onlineThePassedUrlAndNoOfflineText() {
        val model = mapper.buildUiModel(content(), "http://localhost:8089/center/jobs/", false)
        assertEquals("http://localhost:8089/center/jobs/", model.url)
        assertNull(model.noInternetMessage)
        assertEquals("Galerie", model.centerName)
        assertEquals("stage.png", model.centerStageImage)
        // Opening hours take the url of the content, whatever was passed.
        assertEquals("http://localhost:8089/center/oeffnungszeiten/", mapper.buildUiModel(content(), null, true).url)
        // Without content nothing is shown, not even the passed url.
        assertNull(mapper.buildUiModel(null, "http://localhost:8089/center/jobs/", false).url)
    }

    @Test
    fun offlineTheFirstAlertOrBlankLines() {
        offline()
        // The expected text is the title, two platform line separators, then the message. With no
        // alert both parts are empty but the separators remain, for example "\n\n" where the
        // separator is "\n".
        val n = System.lineSeparator()
        assertEquals("Offline${n}${n}Check", mapper.buildUiModel(content(), "u", false).noInternetMessage)
        assertEquals("$n$n", mapper.buildUiModel(content(alerts = false), "u", false).noInternetMessage)
        // No language entry: no text at all.
        assertNull(mapper.buildUiModel(AppContent().apply { languages = emptyList() }, "u", false).noInternetMessage)
    }

    @Test
    fun languageKeysMissingInTheJsonKeepTheirDefaults() {
        // Only lang is present in this JSON, so both url fields must come out holding the defaults
        // declared by Language itself.
        val language = Gson().fromJson("{\"language\":[{\"lang\":\"de\"}]}", AppContent::class.java).languages!![0]
        assertEquals("https://staging.example/das-center/oeffnungszeiten/", language.openingHoursUrl)
        assertEquals("https://shop.example/faq/", language.helpFaqPageUrl)
    }

    @Test
    fun anEmptyLanguageListGivesNoLanguage() {
        assertNull(AppTestSupport.instance(LanguageMapper::class.java).retrieveContentLanguage(AppContent().apply { languages = emptyList() }))
    }

    @Test
    fun centreUrlsOpenInTheAppOthersOutside() {
        val activity = AppTestSupport.start()
        val fragment = AppTestSupport.currentFragment(activity)!!
        val navigator = AppUrlNavigatorImpl(app)
        // Drains the intents queued during start-up, so the later nextStartedActivity checks see
        // only the navigator's own requests.
        while (shadowOf(app).nextStartedActivity != null) Unit // the start's own requests

        // A url on the local centre host navigates to the content destination and starts no
        // activity.
        navigator.openContentPageOrExternalUrl(fragment, PageTab("Jobs", "http://localhost:8089/center/jobs/"))
        AppTestSupport.idle()
        assertEquals(R.id.contentFragment, activity.navController!!.currentDestination!!.id)
        assertNull(shadowOf(app).nextStartedActivity)

        // A url on another host leaves the app as a browsable VIEW intent. FLAG_ACTIVITY_NEW_TASK
        // is needed because the navigator starts it from the application context, not from an
        // activity.
        navigator.openContentPageOrExternalUrl(fragment, PageTab("Shop", "https://shop.example/page"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://shop.example/page", intent.dataString)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // A string that is not a url starts nothing.
        navigator.openExternalLink("no url")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
