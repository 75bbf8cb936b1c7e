/*
 * Opens the shop list through its deeplink, taps a shop by name and checks the detail screen. It
 * checks the position, hours, description, special day, logo, and call and browse cards. It then
 * follows where the call, website and opening-hours actions lead, and how back navigation returns
 * to the detail and then the list.
 */
package com.dorrito.shops

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorrito.content.ContentFragment
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.shops.detail.ShopDetailFragment
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopDetailTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /** Taps [name] in the shops list; gives the detail once it shows the shop. */
    private fun openFromList(activity: MainActivity, name: String): View {
        ShopsTestSupport.row(ShopsTestSupport.waitForShops(activity), name).performClick()
        // Captured inside the wait, since the fragment and its view are only known once the detail
        // has replaced the list.
        var view: View? = null
        AppTestSupport.waitFor("the detail of $name") {
            view = (AppTestSupport.currentFragment(activity) as? ShopDetailFragment)?.view
            // Matching the name, not just the fragment type, keeps the wait going while a detail
            // is still empty or shows another shop.
            view?.findViewById<TextView>(R.id.txtName)?.text == name
        }
        return view!!
    }

    @Test
    fun tappingAShopOpensItsDetail() {
        val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"))
        val detail = openFromList(activity, "Modehaus Berger")

        // The floors are joined with a comma and no space.
        assertEquals("Erdgeschoss,1. Obergeschoss", detail.findViewById<TextView>(R.id.txtPosition).text)
        assertTrue(detail.findViewById<TextView>(R.id.txtOpeningHours).text.startsWith("Mon - Sat 10:00 - 20:00"))
        assertTrue(detail.findViewById<TextView>(R.id.txtDescription).text.startsWith("Damen-, Herren- und Kindermode"))
        // the late-night shopping in six days
        val specialDay = detail.findViewById<TextView>(R.id.txtSpecialDay)
        assertEquals(View.VISIBLE, specialDay.visibility)
        // The text is passed as the message, so a failure shows what the special day said.
        assertTrue(specialDay.text.toString(), specialDay.text.contains("Lange Einkaufsnacht"))
        // The logo loads asynchronously, so its drawable is awaited.
        AppTestSupport.waitFor("the logo") { detail.findViewById<ImageView>(R.id.imgBanner).drawable != null }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cardViewCall).visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cardViewBrowse).visibility)
    }

    @Test
    fun callWebsiteOpeningHoursAndBack() {
        val activity = AppTestSupport.startAt(InternalDeeplink.ShopsDeeplink("Shops"))
        val application = shadowOf(RuntimeEnvironment.getApplication())

        var detail = openFromList(activity, "Modehaus Berger")
        detail.findViewById<View>(R.id.cardViewCall).performClick()
        // The condition is already true; the wait only lets queued work run before the intent is
        // read.
        AppTestSupport.waitFor("the dialer") { true }
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+49 30 555 0101", dial.data.toString())

        // a website elsewhere opens in the browser
        detail.findViewById<View>(R.id.cardViewBrowse).performClick()
        AppTestSupport.waitFor("the browser") { true }
        // A website outside the centre leaves the app: the started intent carries the shop's URL
        // as its data.
        assertEquals("https://www.modehaus-berger.example/", application.nextStartedActivity.data.toString())

        // all opening hours: the opening-hours page, back to the detail with the arrow
        detail.findViewById<View>(R.id.txtAllOpeningHours).performClick()
        AppTestSupport.waitFor("the opening hours") { AppTestSupport.currentFragment(activity) is ContentFragment }
        // Back from the content page goes through the nav controller, which returns to the detail.
        activity.navController!!.popBackStack()
        AppTestSupport.waitFor("the detail again") { AppTestSupport.currentFragment(activity) is ShopDetailFragment }
        // The detail's own arrow then leads back to the list.
        AppTestSupport.currentFragment(activity)!!.view!!.findViewById<View>(com.dorrito.core.R.id.arrow_back).performClick()
        AppTestSupport.waitFor("the list again") { AppTestSupport.currentFragment(activity) is ShopsAndGastronomieFragment }

        // a website on the centre's site opens in the app
        detail = openFromList(activity, "Bäckerei Kornfeld")
        // Earlier intents are cleared, so the null check below proves the click started no
        // activity.
        application.clearNextStartedActivities()
        detail.findViewById<View>(R.id.cardViewBrowse).performClick()
        AppTestSupport.waitFor("the centre page") { AppTestSupport.currentFragment(activity) is ContentFragment }
        assertEquals(null, application.nextStartedActivity)
    }
}
