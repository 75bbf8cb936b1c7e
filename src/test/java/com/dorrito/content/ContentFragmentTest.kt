/*
 * Exercises ContentFragment inside a running MainActivity. Each test builds a deeplink, opens it
 * through AppTestSupport and waits until the view model reports LoadContentState before reading
 * any view. The checks cover the title and web view settings of each deeplink variant, the back
 * arrow's navigation, the web view client's redirect handling and the offline text. They also
 * cover the connectivity receiver, which is driven by setting shadow network infos and
 * broadcasting CONNECTIVITY_ACTION. The activity field is shared by the helpers within one test.
 */
package com.dorrito.content

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.dorrito.core.ErrorDialogFragment
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.InternalDeeplink
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The generic web page (issue 8, job 3), opened through its deeplink as the app's screens do.
 */
@RunWith(RobolectricTestRunner::class)
class ContentFragmentTest {

    /**
     * Set either by the first open call or directly from a started controller. A test that needs
     * the controller must assign the field before calling open, or open starts a second activity.
     */
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun open(deeplink: InternalDeeplink): ContentFragment {
        if (!::activity.isInitialized) activity = AppTestSupport.start()
        val fragment = AppTestSupport.open(activity, deeplink) as ContentFragment
        // Every test reads the title, url and settings only after the view model has reached
        // LoadContentState.
        AppTestSupport.waitFor("the page") { fragment.viewModel.uiState.value is ContentState.LoadContentState }
        return fragment
    }

    /**
     * The view ids come from other modules' R classes. shadowOf exposes lastLoadedUrl and the
     * WebViewClient installed on the view.
     */
    private fun ContentFragment.webView() = shadowOf(requireView().findViewById<WebView>(com.dorrito.ecewebview.R.id.webView))
    private fun ContentFragment.title() = requireView().findViewById<TextView>(com.dorrito.core.R.id.title).text.toString()
    private fun ContentFragment.arrow() = requireView().findViewById<View>(com.dorrito.core.R.id.arrow_back)

    @Test
    fun pageShowsTitleUrlAndBackButton() {
        val url = "http://localhost:8089/center/parken/"
        val fragment = open(ContentFragment.getDeeplink(PageTab("Parken", url)))
        assertEquals("Parken", fragment.title())
        assertEquals(url, fragment.webView().lastLoadedUrl)
        val settings = fragment.requireView().findViewById<WebView>(com.dorrito.ecewebview.R.id.webView).settings
        assertTrue(settings.javaScriptEnabled)
        assertTrue(settings.domStorageEnabled)
        assertEquals(View.VISIBLE, fragment.arrow().visibility)
        fragment.arrow().performClick()
        AppTestSupport.idle()
        // The back arrow must leave the content page and land on the home screen fragment.
        assertEquals(com.dorrito.home.R.id.homeScreenFragment, activity.navController!!.currentDestination!!.id)
    }

    @Test
    fun noBackVariantHidesTheArrowAndRedirectVariantFollowsTheFirstRedirect() {
        val noBack = open(ContentFragment.getDeeplinkNoBack(PageTab("Lageplan", "http://localhost:8089/center/lageplan/")))
        assertEquals(View.GONE, noBack.arrow().visibility)
        val redirect = open(ContentFragment.getDeeplinkWithRedirect(PageTab("Jobs", "http://localhost:8089/center/jobs/")))
        // The request is built by the request helper at the end of the class: a main-frame
        // redirect without a user gesture. The client therefore sees the kind of request a server
        // redirect produces before the first page finishes.
        val view = redirect.requireView().findViewById<WebView>(com.dorrito.ecewebview.R.id.webView)
        // Before the first page has finished, another host stays in the web view.
        assertFalse(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("https://jobs.example/")))
    }

    @Test
    fun openingHoursVariantLoadsTheContentUrlWithZoom() {
        val fragment = open(ContentFragment.getDeeplinkOpeningHours(RuntimeEnvironment.getApplication()))
        assertEquals("Opening hours", fragment.title())
        assertEquals("http://localhost:8089/center/oeffnungszeiten/", fragment.webView().lastLoadedUrl)
        val settings = fragment.requireView().findViewById<WebView>(com.dorrito.ecewebview.R.id.webView).settings
        assertTrue(settings.builtInZoomControls)
        assertFalse(settings.displayZoomControls)
    }

    @Test
    fun offlineTheAlertOfTheAppContentIsTheEmptyText() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing both the mobile and the wifi info makes the connectivity check report offline
        // before the fragment opens. The empty text is then the app content's alert title and
        // message, joined by two line breaks.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
        val fragment = open(ContentFragment.getDeeplink(PageTab("Parken", "http://localhost:8089/center/parken/")))
        assertEquals(
            String.format("%s%n%n%s", "Keine Internetverbindung", "Bitte prüfen Sie Ihre Verbindung und versuchen Sie es erneut."),
            fragment.requireView().findViewById<TextView>(R.id.empty).text.toString()
        )
    }

    /**
     * Replaces the network state and broadcasts the change so registered receivers react. Mobile
     * is always cleared, so the connection rests on wifi alone. idle drains the main looper so the
     * receiver's work is done before the caller asserts.
     */
    private fun connect(connected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, if (connected) wifi else null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppTestSupport.idle()
    }

    @Test
    fun everyLossOfConnectionWhileShownShowsTheError() {
        open(ContentFragment.getDeeplink(PageTab("Parken", "http://localhost:8089/center/parken/")))
        fun errors() = activity.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().filter { it.dialog?.isShowing == true }
        // Two rounds show that the error appears on every loss, not only the first. Open dialogs
        // are dismissed and the connection restored between rounds, so the second loss is a fresh
        // transition.
        for (loss in 1..2) {
            connect(false)
            assertTrue("no error at loss $loss", errors().isNotEmpty())
            errors().forEach { it.dismiss() }
            connect(true)
        }
    }

    @Test
    fun aPausedScreenStopsListeningToTheConnection() {
        val controller = AppTestSupport.startApp()
        activity = controller.get()
        open(ContentFragment.getDeeplink(PageTab("Parken", "http://localhost:8089/center/parken/")))
        val app = RuntimeEnvironment.getApplication()
        // Counts the receivers registered for the connectivity action. Pausing must drop exactly
        // one of them, and resuming must bring the count back.
        fun listeners() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) }
        val shown = listeners()
        // Pausing and resuming twice would expose a receiver that is removed once but never
        // registered again, or that is registered twice.
        repeat(2) {
            controller.pause()
            assertEquals("listeners while paused", shown - 1, listeners())
            controller.resume()
        }
        assertEquals("listeners after resuming", shown, listeners())
    }

    /**
     * A minimal WebResourceRequest for calling shouldOverrideUrlLoading directly. Only the url
     * varies; every request is a main-frame GET marked as a redirect, with no gesture and no
     * headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
