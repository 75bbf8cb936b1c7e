/*
 * Checks how ProfileErrorMapper turns failures into view errors. Cancelled or failed Azure and
 * MSAL sign-ins and server errors become one sign-in toast, network failures become an offline
 * dialog, and anything else becomes a general dialog. Each check compares with equals, so it holds
 * only if the mapped errors compare by content.
 */
package com.dorrito.profile

import com.dorrito.azure.AzureException
import com.dorrito.core.R
import com.dorrito.core.error.InternalException
import com.dorrito.core.error.ViewModelError
import com.microsoft.identity.client.exception.MsalClientException
import de.dorrito.Mall91.AppTestSupport
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileErrorMapperTest {

    /**
     * A getter rather than a stored value, so each use asks AppTestSupport for the instance again.
     */
    private val mapper get() = AppTestSupport.instance(ProfileErrorMapper::class.java)
    private val signInFailed = ViewModelError.ToastResource(R.string.user_fail_to_authenticate)

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun cancelledOrFailedSignInsAndServerErrorsAreTheSignInToast() {
        assertEquals(signInFailed, mapper.map(AzureException.AzureCancelError("Cancel Auth")))
        assertEquals(signInFailed, mapper.map(AzureException.AzureMsalError("Fail to init Azure")))
        assertEquals(signInFailed, mapper.map(MsalClientException("invalid_configuration", "bad")))
        assertEquals(signInFailed, mapper.map(InternalException.ServerError("500", IOException())))
    }

    @Test
    fun offlineSignInAndOtherErrorsAreTheDefaultDialogs() {
        val app = RuntimeEnvironment.getApplication()
        val offline = ViewModelError.OkDialog(app.getString(R.string.error_offline_title), app.getString(R.string.error_offline_message))

        // An MSAL error counts as offline only by its error code; the MSAL client error with
        // another code above gives the sign-in toast instead.
        assertEquals(offline, mapper.map(MsalClientException("device_network_not_available", "offline")))
        assertEquals(offline, mapper.map(IOException("no route")))
        assertEquals(ViewModelError.OkDialog(app.getString(R.string.error_general_title), app.getString(R.string.error_general_message)),
            mapper.map(IllegalArgumentException("?")))
    }
}
