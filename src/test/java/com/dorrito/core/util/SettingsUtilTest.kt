/*
 * Builds SettingsUtil with a PntDate over an empty-pattern German SimpleDateFormat and stores a
 * sync time for one key. Reading the same key back must give null, so a stored value that cannot
 * be read is reported as no sync rather than as an error.
 */
package com.dorrito.core.util

import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * SettingsUtil's last sync times: written with the device language's month names.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsUtilTest {

    @Test
    fun aSyncTimeWrittenUnderAnotherLanguageReadsAsNone() {
        val settings = SettingsUtil(RuntimeEnvironment.getApplication(), PntDate(SimpleDateFormat("", Locale.GERMAN)))
        settings.setAPILastSyncOnValue("shops", SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-03-05")!!)
        assertNull(settings.getAPILastSyncOnValue("shops"))
    }
}
