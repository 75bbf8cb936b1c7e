/*
 * Opens links for the app: openExternalLink turns a valid URL into an intent started from the
 * application context. openContentPageOrExternalUrl sends a tab either to an in-app deeplink or
 * down that external path, and a tab counts as in-app when its URL contains the center_base_url
 * string resource.
 */
package com.dorrito.content.navigator

import android.app.Application
import android.content.Intent
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import com.dorrito.content.ContentFragment
import com.dorrito.core.R
import com.dorrito.core.model.PageTab
import com.dorrito.core.util.findNavController
import com.dorrito.core.util.navigateDeeplink
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AppUrlNavigatorImpl @Inject constructor(private val application: Application) : AppUrlNavigator {
    override fun openUrl(url: String?) {
        Timber.e(IllegalStateException("openUrl not yet implemented"))
    }

    override fun openExternalLink(url: String?) {
        // isValidUrl is false for null or empty input, so such values only reach the log below.
        if (URLUtil.isValidUrl(url)) {
            val intent = Intent.parseUri(
                    url,
                    Intent.URI_INTENT_SCHEME
            )
            // Forcing the BROWSABLE category and clearing component and selector means the parsed
            // URI cannot name a target activity directly; only activities that accept browsable
            // intents can resolve it.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            // NEW_TASK is needed because the activity is started from the Application context
            // rather than from an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            application.startActivity(intent)
        } else {
            Timber.e(RuntimeException("The url: $url is invalid, cannot open it"))
        }
    }

    override fun startUrl(url: String?): Boolean {
        Timber.e(IllegalStateException("startUrl not yet implemented"))
        return false
    }

    override fun startUrlKeepHistory(url: String?): Boolean {
        Timber.e(IllegalStateException("startUrlKeepHistory not yet implemented"))
        return false
    }

    override fun startInterApp(
            url: String?,
            keepHistory: Boolean,
            transparentActivity: Boolean
    ) {
        Timber.e(IllegalStateException("startInterApp not yet implemented"))
    }

    override fun startOnboardingWithLogout(throwable: Throwable?) {
        Timber.e(IllegalStateException("startOnboardingWithLogout not yet implemented"))
    }

    override fun openContentPageOrExternalUrl(fragment: Fragment, tab: PageTab) {
        // A null tab URL yields false through the == true comparison and falls through to
        // openExternalLink, which logs it as invalid.
        val isCenterBaseUrl = tab.url?.contains(
                fragment.resources.getString(R.string.center_base_url)
        ) == true
        if (isCenterBaseUrl) {
            val deeplink = ContentFragment.getDeeplink(tab)
            fragment.findNavController()
                    .navigateDeeplink(
                            deeplink
                    )
            return
        }
        openExternalLink(tab.url)
    }
}
