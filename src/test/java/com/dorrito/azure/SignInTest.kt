/*
 * Robolectric tests of the sign-in through LoginUseCase, with AppTestSupport starting the app,
 * handing out instances and being reset after each test. The first test checks the account of the
 * result, that its username stays out of the log, the stored token and user id, and that
 * GetUserUseCase then loads the user. The second checks the silent token calls before and after
 * sign-in.
 */
package com.dorrito.azure

import com.dorrito.user.GetUserUseCase
import com.dorrito.user.model.User
import com.microsoft.identity.client.IAuthenticationResult
import com.veldazo.commons.CurrentActivityHolder
import com.veldazo.commons.GlobalPreferences
import com.veldazo.commons.SessionPreferences
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun signIn(activity: MainActivity): IAuthenticationResult {
        var result: IAuthenticationResult? = null
        // Subscribes to the login and blocks in waitFor until the callback has set the result, so
        // the !! below holds once waitFor returns.
        AppTestSupport.instance(LoginUseCase::class.java).execute().subscribe { result = it }
        AppTestSupport.waitFor("the sign-in") { result != null }
        return result!!
    }

    @Test
    fun signInFromTheCurrentActivityStoresTheBearerTokenAndTheAccount() {
        val activity = AppTestSupport.start()
        // The sign-in starts from the activity on screen.
        assertSame(activity, AppTestSupport.instance(CurrentActivityHolder::class.java).currentActivity)

        val result = signIn(activity)

        assertEquals("user-1", result.account.id)
        assertTrue("the account name is in the device log", ShadowLog.getLogs().none { it.msg.contains(result.account.username) })
        assertEquals(AppTestSupport.TOKEN, AppTestSupport.instance(GlobalPreferences::class.java).accessToken)
        assertEquals("user-1", AppTestSupport.instance(SessionPreferences::class.java).currentUserId)
        // The backend accepts the stored token.
        var user: User? = null
        // The empty error callback keeps a failed request from reaching the Rx error handler; a
        // failure shows only as waitFor never seeing a user.
        AppTestSupport.instance(GetUserUseCase::class.java).execute().subscribe({ user = it }, {})
        AppTestSupport.waitFor("the user") { user != null }
        assertEquals("Anna", user!!.firstName)
    }

    @Test
    fun silentRefreshRenewsTheTokenOfTheSignedInAccountOnly() {
        val activity = AppTestSupport.start()
        val azure = AppTestSupport.instance(AzureWrapper::class.java)
        val preferences = AppTestSupport.instance(GlobalPreferences::class.java)
        // With no account signed in yet, the silent call gives null.
        assertNull(azure.acquireTokenSilent())

        signIn(activity)
        // Clearing the stored token lets waitFor notice when the asynchronous refresh writes it
        // again.
        preferences.accessToken = ""
        azure.acquireTokenSilentAsync()
        AppTestSupport.waitFor("the silent refresh") { preferences.accessToken.isNotEmpty() }

        assertEquals(AppTestSupport.TOKEN, preferences.accessToken)
        assertEquals("stub-user-1", azure.acquireTokenSilent()!!.accessToken)
    }
}
