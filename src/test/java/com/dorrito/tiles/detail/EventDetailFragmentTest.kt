/*
 * Opens event 301's detail screen the way a tap in the news list does. openEvent starts at the
 * news deeplink, waits for the tiles, opens the EventDetailDeeplink with the list's title
 * URL-encoded, and waits until the fragment's ViewModel reaches LoadContent. The tests check the
 * views, the share and calendar intents, the WebView's file chooser, back navigation and the wish
 * heart. Started intents are taken with AppTestSupport.nextStarted, and activity results are fed
 * back through Robolectric's shadow activity. NoParams supplies the minimal FileChooserParams that
 * the chooser call needs.
 */
package com.dorrito.tiles.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.newsevents.NewsAndEventsFragment
import com.dorrito.tiles.R
import com.dorrito.tiles.TilesTestSupport
import com.veldazo.commons.GlobalPreferences
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class EventDetailFragmentTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /** Event 301 opened from the news list as a tap does (the list's title URL-encoded). */
    private fun openEvent(showWishes: Boolean = false): Pair<MainActivity, EventDetailFragment> {
        // showWishes is passed on to startAt; only the heart test turns it on.
        val activity = AppTestSupport.startAt(InternalDeeplink.NewsDeeplink("News & Events"), showWishes)
        TilesTestSupport.waitForTiles(activity)
        // URLEncoder turns "News & Events" into "News+%26+Events", and the detail screen is
        // expected to show the decoded title.
        AppTestSupport.open(activity, InternalDeeplink.EventDetailDeeplink(301, "event", URLEncoder.encode("News & Events", "UTF-8")))
        // The safe cast yields null while another fragment is still current, so the wait simply
        // keeps polling.
        AppTestSupport.waitFor("the event") {
            (AppTestSupport.currentFragment(activity) as? EventDetailFragment)?.viewModel?.state?.value is EventDetailState.LoadContent
        }
        return activity to AppTestSupport.currentFragment(activity) as EventDetailFragment
    }

    /**
     * Reads the text of the TextView with the given id, as a String.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsImageTitleDatesAndContent() {
        val (_, fragment) = openEvent()
        val view = fragment.requireView()

        assertEquals("News & Events", view.text(com.dorrito.core.R.id.title))
        assertEquals("Kinderschminken am Wochenende", view.text(R.id.txtName))
        assertEquals("LINDENHOF GALERIE", view.text(R.id.txtSender))
        // Only a non-empty date is required, so the exact format is not fixed.
        assertTrue(view.text(R.id.txtDate).isNotEmpty())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.banner).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.event_detail_btn).visibility)
        // The shadow WebView records the HTML passed to loadDataWithBaseURL, which is checked here
        // for a phrase from the event.
        val html = shadowOf(webView(fragment)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("verwandeln unsere K\u00fcnstlerinnen Kinder"))
    }

    @Test
    fun shareSendsTitleAndLink() {
        val (activity, fragment) = openEvent()
        fragment.requireView().findViewById<View>(R.id.imgShare).performClick()

        // Sharing goes through a chooser, and the actual ACTION_SEND intent is carried in the
        // chooser's EXTRA_INTENT.
        val send = AppTestSupport.nextStarted(activity, Intent.ACTION_CHOOSER).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Kinderschminken am Wochenende", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://localhost:8089/center/events/301/", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun addToCalendarInsertsTheEventOfTheIcsFile() {
        val (activity, fragment) = openEvent()
        // The tile is read from the state so the calendar times can be compared with it.
        val tile = fragment.viewModel.state.value.let { it as EventDetailState.LoadContent }.uiModel
        fragment.requireView().findViewById<View>(R.id.event_detail_btn).performClick()

        val insert = AppTestSupport.nextStarted(activity, Intent.ACTION_INSERT)
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.data)
        // The tile's times are in seconds and the calendar extras in milliseconds, hence the
        // multiplication by 1000.
        assertEquals(tile.startTime * 1000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(tile.endTime * 1000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertEquals("Kinderschminken am Wochenende", insert.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("F\u00fcr unsere kleinen G\u00e4ste im Erdgeschoss.", insert.getStringExtra(CalendarContract.Events.DESCRIPTION))
        // The organizer's casing differs from the sender line shown on screen, so it comes from
        // the event's ics data rather than that view.
        assertEquals("Lindenhof Galerie", insert.getStringExtra(CalendarContract.Events.ORGANIZER))
        assertEquals("event-301@localhost", insert.getStringExtra("uid2445"))
    }

    @Test
    fun theWebContentsFileChooserPicksAnImage() {
        val (activity, fragment) = openEvent()
        val webView = webView(fragment)
        var picked: Array<Uri>? = null
        // Calls the web chrome client directly, as a page's file input would. The callback stores
        // the URIs it is given.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { picked = it }, NoParams())

        val getContent = AppTestSupport.nextStarted(activity, Intent.ACTION_GET_CONTENT)
        assertEquals("image/*", getContent.type)
        val image = Uri.parse("content://images/1")
        // RESULT_OK with the image as data must reach the page's callback as exactly that one URI.
        shadowOf(activity).receiveResult(getContent, Activity.RESULT_OK, Intent().setData(image))
        AppTestSupport.waitFor("the file") { picked != null }
        assertArrayEquals(arrayOf(image), picked)
    }

    @Test
    fun cancellingTheFileChooserAnswersWithNoFile() {
        val (activity, fragment) = openEvent()
        val webView = webView(fragment)
        var answered = false
        // answered becomes true only if the callback is called with null.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { answered = it == null }, NoParams())

        shadowOf(activity).receiveResult(AppTestSupport.nextStarted(activity, Intent.ACTION_GET_CONTENT), Activity.RESULT_CANCELED, null)
        // Runs the pending tasks once and then asserts, rather than polling for the answer.
        AppTestSupport.idle()
        assertTrue("the web page's callback got no answer", answered)
    }

    @Test
    fun backReturnsToTheList() {
        val (activity, fragment) = openEvent()
        // The back arrow sits in the shared core toolbar.
        fragment.requireView().findViewById<View>(com.dorrito.core.R.id.arrow_back).performClick()
        AppTestSupport.waitFor("the list") { AppTestSupport.currentFragment(activity) is NewsAndEventsFragment }
    }

    @Test
    fun theHeartSignsInThenAddsAndRemovesTheWish() {
        val (activity, fragment) = openEvent(showWishes = true)
        val preferences = AppTestSupport.instance(GlobalPreferences::class.java)
        val heart = fragment.requireView().findViewById<View>(R.id.imgHeart)
        // Returns wishAdded only while the state is DataUpdated, and null otherwise.
        fun wished() = (fragment.viewModel.state.value as? EventDetailState.DataUpdated)?.wishAdded
        assertEquals(View.VISIBLE, heart.visibility)

        // The taps must come in this order. With no access token, the first tap leads to sign-in,
        // and the test waits for a token and a return to LoadContent. The second tap then adds the
        // wish and the third removes it.
        heart.performClick()
        AppTestSupport.waitFor("the sign-in") {
            preferences.accessToken.isNotEmpty() && fragment.viewModel.state.value is EventDetailState.LoadContent
        }
        heart.performClick()
        AppTestSupport.waitFor("the wish") { wished() == true }
        heart.performClick()
        AppTestSupport.waitFor("the wish removed") { wished() == false }
    }

    private fun webView(fragment: EventDetailFragment): WebView =
        fragment.requireView().findViewById(com.dorrito.ecewebview.R.id.webView)

    private class NoParams : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT)
    }
}
