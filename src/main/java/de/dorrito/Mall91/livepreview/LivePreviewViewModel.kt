package de.dorrito.Mall91.livepreview

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import javax.inject.Inject

class LivePreviewViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /**
     * Each check replaces the state; setting value needs the main thread.
     */
    val uiState = MutableLiveData<LivePreviewState>()

    /**
     * With every permission granted the barcode camera starts. Otherwise the first check asks
     * for them and a later one (after the user answered) reports them missing.
     */
    fun checkPermissions(allGranted: Boolean, firstCheck: Boolean = true) {
        // Granted wins over firstCheck, so a later check with everything granted still starts the
        // camera.
        uiState.value = when {
            allGranted -> LivePreviewState.CreateStartSourceState(LivePreviewFragment.BARCODE_DETECTION)
            firstCheck -> LivePreviewState.RequestPermissionsState
            else -> LivePreviewState.MissingPermissionsState
        }
    }
}
