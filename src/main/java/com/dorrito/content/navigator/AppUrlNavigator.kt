package com.dorrito.content.navigator

import androidx.fragment.app.Fragment
import com.dorrito.core.model.PageTab

/**
 * Opens URLs of the app's content: in-app content pages or external links.
 */
interface AppUrlNavigator {
    /**
     * Both open methods take a nullable url, so implementations must cope with null.
     */
    fun openUrl(url: String?)

    fun openExternalLink(url: String?)

    fun startUrl(url: String?): Boolean

    fun startUrlKeepHistory(url: String?): Boolean

    fun startInterApp(url: String?, keepHistory: Boolean, transparentActivity: Boolean)

    /**
     * Takes the throwable that led to the logout; it may be null.
     */
    fun startOnboardingWithLogout(throwable: Throwable?)

    fun openContentPageOrExternalUrl(fragment: Fragment, tab: PageTab)
}
