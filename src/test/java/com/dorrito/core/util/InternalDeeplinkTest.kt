/*
 * Starts the app once and navigates every InternalDeeplink type through navigateDeeplink on the
 * real NavController. The main looper is idled after each step so the navigation settles. For each
 * deeplink the test checks the current destination id and compares each listed argument in the
 * back stack entry's bundle with what the deeplink was built with. The odd string mixes umlauts,
 * spaces, plus, ampersand, slash, percent, question mark and hash, and the url carries its own
 * percent-encoded query. Any lossy handling of the arguments therefore shows up as a mismatch.
 */
package com.dorrito.core.util

import android.os.Looper
import com.dorrito.core.util.InternalDeeplink.CenterInfoDeeplink
import com.dorrito.core.util.InternalDeeplink.ContentDeeplink
import com.dorrito.core.util.InternalDeeplink.DarkSiteDeeplink
import com.dorrito.core.util.InternalDeeplink.DataProtectionDeeplink
import com.dorrito.core.util.InternalDeeplink.DetailDeeplink
import com.dorrito.core.util.InternalDeeplink.EventDetailDeeplink
import com.dorrito.core.util.InternalDeeplink.LivePreviewDeeplink
import com.dorrito.core.util.InternalDeeplink.NewsDeeplink
import com.dorrito.core.util.InternalDeeplink.OffersDeeplink
import com.dorrito.core.util.InternalDeeplink.ShopDetailDeeplink
import com.dorrito.core.util.InternalDeeplink.ShopsDeeplink
import de.dorrito.Mall91.AppTestSupport
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Every InternalDeeplink, navigated in the running app, reaches the destination of its graph with
 * the arguments it was built with.
 */
@RunWith(RobolectricTestRunner::class)
class InternalDeeplinkTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun everyDeeplinkOpensItsDestinationWithItsArguments() {
        val nav = AppTestSupport.startApp().get().navController!!
        val odd = "Ä & ü+ß/100 %?x=1#top"
        val url = "http://localhost:8089/center/parken/?a=1&b=%C3%A4"
        // Only the listed arguments are compared, so a destination may carry more. A null
        // expectation also passes when the key is absent, because Bundle.get gives null in both
        // cases.
        fun opens(deeplink: InternalDeeplink, destination: Int, vararg arguments: Pair<String, Any?>) {
            nav.navigateDeeplink(deeplink)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("$deeplink", destination, nav.currentDestination?.id)
            val bundle = nav.currentBackStackEntry!!.arguments!!
            for ((name, value) in arguments) assertEquals("$deeplink: $name", value, bundle.get(name))
        }

        opens(
            ContentDeeplink(key = "parken", title = odd, url = url, hideBackButton = true, enableWebViewNativeZoom = true),
            com.dorrito.content.R.id.contentFragment,
            "key" to "parken", "parentKey" to null, "title" to odd, "url" to url, "pageType" to null,
            "hideBackButton" to true, "allowInitialRedirect" to false, "enableWebViewNativeZoom" to true
        )
        // Its fragment URL-decodes the title, so callers pass it encoded.
        val encoded = URLEncoder.encode(odd, "UTF-8")
        // The title is compared still encoded. The back stack entry holds exactly what was passed,
        // and decoding is the fragment's task.
        opens(
            EventDetailDeeplink(301, "event", encoded), com.dorrito.tiles.R.id.eventDetailFragment,
            "TILE_ID" to 301, "TILE_TYPE" to "event", "TITLE" to encoded
        )
        opens(ShopsDeeplink(odd), com.dorrito.shops.R.id.shopsAndGastronomieFragment, "TITLE" to odd)
        opens(ShopDetailDeeplink(103), com.dorrito.shops.R.id.shopDetailFragment, "SHOP_ID" to 103)
        opens(NewsDeeplink(odd), com.dorrito.news.events.R.id.newsAndEventsFragment, "TITLE" to odd)
        opens(OffersDeeplink(odd), com.dorrito.offers.coupons.R.id.offersCouponsFragment, "TITLE" to odd)
        opens(CenterInfoDeeplink(odd), com.dorrito.centerinfo.R.id.centerInfoFragment, "title" to odd)
        opens(
            DetailDeeplink("legal-menu", "agb-gutscheinverkauf"), com.dorrito.web.based.detail.R.id.detailFragment,
            "key" to "legal-menu", "subkey" to "agb-gutscheinverkauf"
        )
        // A null subkey reaches the destination as an empty string.
        opens(DetailDeeplink("imprint", null), com.dorrito.web.based.detail.R.id.detailFragment, "key" to "imprint", "subkey" to "")
        opens(
            DataProtectionDeeplink("data-protection", null), com.dorrito.web.based.detail.R.id.dataProtectionFragment,
            "key" to "data-protection", "subkey" to ""
        )
        // LivePreviewDeeplink takes no arguments, so only the destination is checked.
        opens(LivePreviewDeeplink, de.dorrito.Mall91.R.id.livePreviewFragment)
        // A null buttonText and the isActive flag are carried through unchanged.
        opens(
            DarkSiteDeeplink(odd, "Heute zu.\nMorgen ab 10 Uhr.", null, true), de.dorrito.Mall91.R.id.darkSiteFragment,
            "title" to odd, "text" to "Heute zu.\nMorgen ab 10 Uhr.", "buttonText" to null, "isActive" to true
        )
    }
}
