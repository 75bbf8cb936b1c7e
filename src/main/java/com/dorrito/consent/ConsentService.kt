/*
 * Wraps the consent-manager SDK so the app's tracking switch follows the user's consent choice.
 * loadCmpConsent builds the SDK config and tool, stores the tool, and registers a close listener
 * that reads one vendor's consent. That value goes both to SettingsUtil and to Firebase analytics
 * collection. openCmpConsent does nothing until loadCmpConsent has stored a non-null tool.
 */
package com.dorrito.consent

import android.app.Application
import com.dorrito.core.R
import com.dorrito.core.util.SettingsUtil
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import net.consentmanager.sdk.CMPConsentTool
import net.consentmanager.sdk.consentlayer.model.CMPConfig

@Singleton
class ConsentService @Inject constructor(
    private val application: Application,
    private val settingsUtil: SettingsUtil,
    private val firebaseAnalytics: FirebaseAnalytics
) {
    /**
     * Null until loadCmpConsent runs; each later call replaces it with the newly created tool.
     */
    private var consentTool: CMPConsentTool? = null

    fun loadCmpConsent(cmpID: Int) {

        val config = CMPConfig.createInstance(
            cmpID,
            SERVER_DOMAIN, // Consent-Manager ServerDomain
            application.resources.getString(R.string.app_name),
            application.resources.getString(R.string.default_lng_iso)
        )


        // createInstance returns a nullable tool, and the result is stored even when null, so a
        // failed reload also clears an earlier tool.
        val tool = CMPConsentTool.createInstance(application, config)
        consentTool = tool

        // The listener runs on every close. It takes false as the fallback, so tracking stays off
        // when no consent is recorded.
        tool?.setCloseCmpConsentToolViewListener {
            // Every time the ConsentTool is closed, this block is executed
            val hasConsent = tool.hasVendorConsent(application, FIREBASE_VENDOR, false)
            // One value drives both the saved flag and Firebase collection, so the two cannot
            // disagree after a close.
            settingsUtil.allowTrackingValue = hasConsent
            firebaseAnalytics.setAnalyticsCollectionEnabled(hasConsent)
        }

    }

    fun openCmpConsent() {
        consentTool?.openCmpConsentToolView(application)
    }

    fun exportData(): String {
        // Uses the static SDK call and never reads consentTool.
        return CMPConsentTool.exportCMPData(application)
    }

    companion object {
        /**
         * Specify a domain server
         */
        private const val SERVER_DOMAIN = "delivery.consentmanager.net"
        /**
         * Vendor id checked by hasVendorConsent in the close listener.
         */
        private const val FIREBASE_VENDOR = "c32263"


    }
}
