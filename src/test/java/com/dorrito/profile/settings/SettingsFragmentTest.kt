package com.dorrito.profile.settings

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.dorrito.profile.R
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings screen (issue 8, job 9): reached from the profile by its action, it shows the
 * settings SettingsViewModel loads.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun opensAndShowsTheLoadedSettings() {
        val activity = AppTestSupport.startApp().get()
        val nav = activity.navController!!
        nav.navigate(R.id.profile_navigation)
        nav.navigate(R.id.action_profileFragment_to_settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(de.dorrito.Mall91.R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        AppTestSupport.waitFor("the settings") { fragment.viewModel.getUiState().value is SettingsState.LoadPageState }
        // The stand-in data layer shows neither wishlist nor profile.
        assertEquals(SettingsUiModel(displayWishlist = false, displayProfile = false),
            (fragment.viewModel.getUiState().value as SettingsState.LoadPageState).uiModel)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.progressIndicator).visibility)
    }
}
