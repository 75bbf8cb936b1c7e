/*
 * Carries out the app's navigation requests against the hosting activity. Most screens are opened
 * by building an InternalDeeplink and passing it to MainActivity's nav controller, while account,
 * wishlist and home switch bottom tabs instead. The credit check does not navigate at once: it
 * shows a two-option dialog, and the chosen option opens either a web content page or the live
 * preview. Each navigation step is skipped silently when the activity is not a MainActivity.
 */
package de.dorrito.Mall91.providers

import android.app.Activity
import com.dorrito.content.ContentFragment
import com.dorrito.core.R
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.InternalDeeplink
import com.dorrito.core.util.navigateDeeplink
import com.dorrito.navigation.AppNavigation
import com.dorrito.navigation.DataPageKey
import com.dorrito.webbaseddetail.DetailFragment
import com.dorrito.webbaseddetail.dataprotection.DataProtectionFragment
import de.dorrito.Mall91.MainActivity
import javax.inject.Inject

class AppNavigationImpl @Inject constructor(
    private val activity: Activity,
    private val alertDialogBuilderProvider: AlertDialogBuilderProvider
) : AppNavigation {

    /**
     * Shared by all deeplink-based screens. The call is dropped when the activity is not a
     * MainActivity or its navController is null, and animate defaults to false.
     */
    private fun navigateDeeplink(deeplink: InternalDeeplink, animate: Boolean = false) {
        (activity as? MainActivity)?.navController?.let {
            it.navigateDeeplink(deeplink, animate)
        }
    }

    /**
     * Screen titles are read from string resources at call time, so they use the activity's
     * current resources.
     */
    override fun openCenterInfoScreen() {
        navigateDeeplink(
            deeplink = InternalDeeplink.CenterInfoDeeplink(
                title = activity.getString(R.string.center_information)
            )
        )
    }

    /**
     * Only shows the choice dialog; navigation happens later, in the dialog's click handler.
     */
    override fun openCreditCheckScreen() {
        showBalanceInquiryAlertDialog()
    }

    override fun openDetailScreen(dataPageKey: DataPageKey) {
        navigateDeeplink(deeplink = DetailFragment.getDeeplink(dataPageKey))
    }

    override fun openDataProtectionScreen(dataPageKey: DataPageKey) {
        navigateDeeplink(deeplink = DataProtectionFragment.getDeeplink(dataPageKey))
    }

    override fun openShopsGastronomieScreen() {
        navigateDeeplink(
            deeplink = InternalDeeplink.ShopsDeeplink(
                title = activity.getString(R.string.shops_and_restaurants)
            )
        )
    }

    override fun openNewsEventsScreen() {
        navigateDeeplink(
            deeplink = InternalDeeplink.NewsDeeplink(
                title = activity.getString(R.string.news_and_events_s)
            )
        )
    }

    override fun openOffersScreen() {
        navigateDeeplink(
            deeplink = InternalDeeplink.OffersDeeplink(
                title = activity.getString(R.string.offers)
            )
        )
    }

    /**
     * Wraps the title and URL in a PageTab and opens it with animation through the redirecting
     * deeplink variant, unlike the credit check page, which uses the plain one.
     */
    override fun openContentFragment(titleStr: String, urlStr: String) {
        val pageTab = PageTab().also {
            it.title = titleStr
            it.url = urlStr
        }
        navigateDeeplink(
            deeplink = ContentFragment.getDeeplinkWithRedirect(pageTab = pageTab),
            animate = true
        )
    }

    private fun showBalanceInquiryAlertDialog() {
        val balanceInquiryLabel = activity.getString(R.string.enter_code_manually)
        val qrCodeScanLabel = activity.getString(R.string.qr_code_scan)
        // Position 0 is manual code entry and position 1 is QR scan; the click handler relies on
        // these labels.
        val options = arrayOf<CharSequence>(balanceInquiryLabel, qrCodeScanLabel)
        val alertDialogBuilder = alertDialogBuilderProvider.get()
        alertDialogBuilder.setTitle(activity.getString(R.string.choose_your_option))

        // The choice is found by comparing the clicked label with each label, so position 0 opens
        // the credit check web page and position 1 the live preview.
        alertDialogBuilder.setItems(options) { _, position ->
            if (balanceInquiryLabel == options[position]) {
                // The title comes from the core module's resources and the URL from this app
                // module's resources.
                val pageTab = PageTab(
                    activity.getString(R.string.creditcheck),
                    activity.getString(de.dorrito.Mall91.R.string.guthaben_fragen_url)
                )
                navigateDeeplink(
                    deeplink = ContentFragment.getDeeplink(pageTab = pageTab),
                    animate = false
                )
            } else if (qrCodeScanLabel == options[position]) {
                navigateDeeplink(
                    deeplink = InternalDeeplink.LivePreviewDeeplink,
                    animate = false
                )
            }
        }
        // A fresh builder is taken from the provider on every call, so each dialog starts
        // unconfigured.
        alertDialogBuilder.show()
    }

    /**
     * Bottom tabs are switched through MainActivity.navigate with a tab constant, not through a
     * deeplink.
     */
    override fun openAccount() {
        (activity as? MainActivity)?.navigate(MainActivity.BOTTOM_TAB_ACCOUNT_SCREEN)
    }

    override fun openWishlist() {
        (activity as? MainActivity)?.navigate(MainActivity.BOTTOM_TAB_WISHLIST_SCREEN)
    }

    override fun openHome() {
        (activity as? MainActivity)?.navigate(MainActivity.BOTTOM_TAB_START_SCREEN)
    }
}
