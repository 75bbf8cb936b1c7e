/*
 * Robolectric tests of the centre information screen. One opens it through AppNavigation from the
 * started activity, waits for the view model's LoadContentState, checks the texts and the logo,
 * then clicks each action and checks the intent it starts or the destination it reaches. The other
 * only loads a content URI through ImageLoader.
 */
package com.dorrito.center_info

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorrito.centerinfo.R
import com.dorrito.core.util.ImageLoader
import com.dorrito.navigation.AppNavigation
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The centre information screen, opened by AppNavigation.openCenterInfoScreen.
 */
@RunWith(RobolectricTestRunner::class)
class CenterInfoFragmentTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun showsTheCentreAndItsActionsWork() {
        val activity = AppTestSupport.start()
        activity.scope.getInstance(AppNavigation::class.java).openCenterInfoScreen()
        AppTestSupport.idle()
        val fragment = AppTestSupport.currentFragment(activity) as CenterInfoFragment
        // The test polls the view model's state rather than relying on idle(), until it reports
        // LoadContentState.
        AppTestSupport.waitFor("the centre") { fragment.viewModel.uiState.value is CenterInfoState.LoadContentState }
        // The view is made again when the screen comes back from a page it opened.
        fun view(id: Int) = fragment.requireView().findViewById<View>(id)
        fun text(id: Int) = (view(id) as TextView).text.toString()

        assertEquals("Centre information", text(com.dorrito.core.R.id.title))
        assertEquals("Lindenhof Galerie", text(R.id.tvAddressLabel))
        assertEquals("Lindenhofstraße 12\n10115 Berlin", text(R.id.tvAddress))
        assertEquals("Öffnungszeiten", text(R.id.tvOpeningHoursLabel))
        assertTrue(text(R.id.tvOpeningHours).contains("10:00 - 20:00"))
        assertEquals("Lebensmittelmärkte ab 8:00 Uhr geöffnet.\nGastronomie teilweise bis 22:00 Uhr.", text(R.id.tvTeaserInfo))
        // The logo loads asynchronously as well, so the test waits until the banner has a
        // drawable.
        AppTestSupport.waitFor("the logo") { (view(R.id.banner) as ImageView).drawable != null }

        view(R.id.call_btn).performClick()
        // nextStartedActivity takes the intent from Robolectric's record of started activities, so
        // the mail check below gets the next one.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+49 30 555 0100", dial.dataString)

        view(R.id.mail).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated on newer APIs; the suppression
        // keeps that form.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("info@lindenhof-galerie.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        val nav = activity.navController!!
        // The map and opening-hours buttons navigate inside the nav graph; each destination's
        // arguments are checked, then popBackStack and idle return to the centre screen before the
        // next click.
        view(R.id.btnShowOnMap).performClick()
        AppTestSupport.idle()
        assertEquals("http://localhost:8089/center/map/", nav.currentBackStackEntry!!.arguments!!.getString("url"))
        nav.popBackStack()
        AppTestSupport.idle()

        view(R.id.tvAllOpeningHours).performClick()
        AppTestSupport.idle()
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("isOpeningHours"))
        nav.popBackStack()
        AppTestSupport.idle()

        // The back arrow leaves the screen for the home destination.
        view(com.dorrito.core.R.id.arrow_back).performClick()
        AppTestSupport.idle()
        assertEquals(com.dorrito.home.R.id.homeScreenFragment, nav.currentDestination!!.id)
    }

    @Test
    fun aBannerAddressWithoutADotIsLoadedLikeAnyOther() {
        // A bare activity is enough here; the test has no assertion and passes when showImage
        // throws nothing.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AppTestSupport.instance(ImageLoader::class.java).showImage(activity, ImageView(activity), "content://media/external/images/media/7", true)
    }
}
