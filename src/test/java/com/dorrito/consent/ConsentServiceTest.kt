/*
 * Drives the consent flow in Robolectric. The test starts the app, launches the consent tool
 * activity through OpenConsentUseCase and taps a button found by its label. It then reads the
 * tracking flag from SettingsUtil and probes whether Firebase Analytics still logs events. choose
 * only works after startApp, because the use case starts no activity until start-up has made the
 * tool. AppTestSupport.reset after each test clears the shared app state.
 */
package com.dorrito.consent

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.dorrito.core.util.SettingsUtil
import com.google.firebase.analytics.FirebaseAnalytics
import de.dorrito.Mall91.AppTestSupport
import net.consentmanager.sdk.consentlayer.CMPConsentToolActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Consent (issue 8, job 5): loaded at start-up from the header's cmpIdApp; closing the consent
 * view sets the tracking flag and the analytics collection.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentServiceTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /** Opens the consent view as the data protection button does and taps one of its buttons. */
    private fun choose(text: String) {
        // Does nothing until the start-up load has made the tool.
        var intent: Intent? = null
        // Retries the use case until it actually starts an activity. nextStartedActivity removes
        // the intent from Robolectric's queue, so the intent captured here is the one handed to
        // the consent activity.
        AppTestSupport.waitFor("the consent view") {
            AppTestSupport.instance(OpenConsentUseCase::class.java).execute()
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        val controller = Robolectric.buildActivity(CMPConsentToolActivity::class.java, intent).setup()
        // The buttons are looked up as direct children of the first view in the content frame, so
        // the consent layout must keep them in one LinearLayout. first throws if no button carries
        // the given text.
        val buttons = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        (0 until buttons.childCount).map { buttons.getChildAt(it) }
            .filterIsInstance<Button>().first { it.text == text }.performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    /**
     * Analytics counts as collecting when the probe event shows up under the FA log tag. The log
     * is cleared first so that an earlier probe cannot satisfy a later check.
     */
    private fun analyticsCollects(): Boolean {
        ShadowLog.clear()
        AppTestSupport.instance(FirebaseAnalytics::class.java).logEvent("probe", null)
        return ShadowLog.getLogsForTag("FA").any { it.msg.contains("probe") }
    }

    @Test
    fun loadedAtStartAndClosingSetsTrackingAndAnalytics() {
        AppTestSupport.startApp()
        assertTrue("no choice made yet, yet the start stopped analytics", analyticsCollects())
        val settings = AppTestSupport.instance(SettingsUtil::class.java)

        choose("Alle ablehnen")
        assertFalse(settings.allowTrackingValue)
        assertFalse(analyticsCollects())

        choose("Alle akzeptieren")
        assertTrue(settings.allowTrackingValue)
        assertTrue(analyticsCollects())
        assertEquals("accept_all", AppTestSupport.instance(ConsentService::class.java).exportData())
    }
}
