/*
 * Opens the imprint, AGB and data-protection pages through their fragments' getDeeplink on one
 * activity per test, and checks each page's title and the HTML given to its WebView. open starts
 * the activity on first use and reuses it after that, so the AGB page opens on top of the imprint.
 * The data-protection page's button is expected to launch the consent tool's activity.
 */
package com.dorrito.webbaseddetail

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.navigation.DataPageKey
import com.dorrito.web.based.detail.R
import com.dorrito.webbaseddetail.dataprotection.DataProtectionFragment
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import net.consentmanager.sdk.consentlayer.CMPConsentToolActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Legal/imprint/AGB and data protection pages (issue 8, job 4), opened as AppNavigation opens them.
 */
@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {

    private lateinit var activity: MainActivity

    @After
    fun tearDown() = AppTestSupport.reset()

    /** Opens the page and waits for its HTML; gives the page's root view. */
    private fun open(deeplink: InternalDeeplink): View {
        // The activity is started on the first call only; later calls in the same test reuse it.
        if (!::activity.isInitialized) activity = AppTestSupport.start()
        val page = AppTestSupport.open(activity, deeplink).requireView()
        // html gives an empty string while nothing has been loaded, so the wait ends once the
        // page's HTML has arrived.
        AppTestSupport.waitFor("the page") { html(page.findViewById(R.id.body)).isNotEmpty() }
        return page
    }

    private fun html(body: View) =
        shadowOf(body.findViewById<WebView>(com.dorrito.ecewebview.R.id.webView)).lastLoadDataWithBaseURL?.data.orEmpty()

    private fun title(page: View) = page.findViewById<TextView>(com.dorrito.core.R.id.title).text.toString()

    @Test
    fun legalImprintAndAgbShowTheHtmlOfTheirLink() {
        // Top-level pages pass null as the second DataPageKey value; the AGB page passes its sub
        // key under "legal-menu".
        val imprint = open(DetailFragment.getDeeplink(DataPageKey("imprint", null)))
        assertEquals("Impressum", title(imprint))
        assertTrue(html(imprint.findViewById(R.id.body)).contains("<body><h2>Impressum</h2><p>Lindenhof Galerie"))
        // The HTML is wrapped with font-face styles, not passed on raw.
        assertTrue(html(imprint.findViewById(R.id.body)).contains("@font-face"))

        val agb = open(DetailFragment.getDeeplink(DataPageKey("legal-menu", "agb-gutscheinverkauf")))
        assertEquals("AGB Gutscheinverkauf", title(agb))
        assertTrue(html(agb.findViewById(R.id.body)).contains("Centergutscheine sind drei Jahre gültig"))

        agb.findViewById<View>(com.dorrito.core.R.id.arrow_back).performClick()
        AppTestSupport.idle()
        // Back from the AGB page lands on the imprint, which uses the same detailFragment
        // destination.
        assertEquals(R.id.detailFragment, activity.navController!!.currentDestination!!.id)
    }

    @Test
    fun dataProtectionShowsItsPageAndOpensTheConsentTool() {
        val page = open(DataProtectionFragment.getDeeplink(DataPageKey("data-protection", null)))
        assertEquals("Datenschutz", title(page))
        assertTrue(html(page.findViewById(R.id.body)).contains("Wir verarbeiten Ihre Daten nur"))

        page.findViewById<View>(R.id.btnOpenTracking).performClick()
        // Taken from the application's shadow, which records the activities started through it.
        val consent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CMPConsentToolActivity::class.java.name, consent.component!!.className)
    }
}
