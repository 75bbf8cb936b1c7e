package com.dorrito.profile.settings

import android.view.View
import com.dorrito.profile.R
import de.dorrito.Mall91.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        val activity = AppTestSupport.start()
        val nav = activity.navController!!
        nav.navigate(R.id.profile_navigation)
        // The settings are reached through the profile's action, so the profile graph is opened
        // first.
        nav.navigate(R.id.action_profileFragment_to_settingsFragment)
        // Lets the navigation finish before the current fragment is read.
        AppTestSupport.idle()
        val fragment = AppTestSupport.currentFragment(activity) as SettingsFragment
        // Waits for the loaded state, not the first one, before the model is checked.
        AppTestSupport.waitFor("the settings") { fragment.viewModel.getUiState().value is SettingsState.LoadPageState }
        // The stand-in data layer shows neither wishlist nor profile.
        assertEquals(SettingsUiModel(displayWishlist = false, displayProfile = false),
            (fragment.viewModel.getUiState().value as SettingsState.LoadPageState).uiModel)
        // Once the settings are loaded, the spinner is hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.progressIndicator).visibility)
    }
}
