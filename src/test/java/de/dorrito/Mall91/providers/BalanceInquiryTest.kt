/*
 * Opens the balance inquiry chooser through the AppNavigation instance in the activity's scope and
 * picks each of its two list entries. The first entry must lead to contentFragment, with the
 * balance URL string resource and an English title as arguments. The second must lead to
 * livePreviewFragment.
 */
package de.dorrito.Mall91.providers

import androidx.appcompat.app.AlertDialog
import com.dorrito.navigation.AppNavigation
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import de.dorrito.Mall91.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The balance inquiry chooser: enter the code on the web page or scan it.
 */
@RunWith(RobolectricTestRunner::class)
class BalanceInquiryTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Reopens the chooser on every call and takes the latest dialog Robolectric recorded. It
     * checks both labels, clicks the given position, and idles so the navigation finishes before
     * the caller reads the destination.
     */
    private fun choose(activity: MainActivity, position: Int) {
        activity.scope.getInstance(AppNavigation::class.java).openCreditCheckScreen()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Enter code manually", "Scan QR code"), (0..1).map { dialog.listView.adapter.getItem(it).toString() })
        dialog.listView.performItemClick(null, position, position.toLong())
        AppTestSupport.idle()
    }

    @Test
    fun enterCodeOpensTheBalancePageAndQrCodeTheLivePreview() {
        val activity = AppTestSupport.start()
        val nav = activity.navController!!

        choose(activity, 0)
        assertEquals(com.dorrito.content.R.id.contentFragment, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(activity.getString(R.string.guthaben_fragen_url), args.getString("url"))
        assertEquals("Check voucher balance", args.getString("title"))

        choose(activity, 1)
        assertEquals(R.id.livePreviewFragment, nav.currentDestination!!.id)
    }
}
