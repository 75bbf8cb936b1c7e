/*
 * Shows a camera preview whose frames go to a barcode processor, driven by the uiState of
 * LivePreviewViewModel. onCreateView inflates the layout, finds the views, observes the state and
 * asks the view model to check the camera permission. render then builds and starts the camera
 * source, requests the permission, or logs a denial. Permission results, and changes published by
 * StartScreenViewModel, rerun the check with false as the second argument. The camera source is
 * created on the first start state, restarted on resume, on a facing toggle and on an OK click,
 * stopped on pause and released on destroy.
 */
package de.dorrito.Mall91.livepreview

import android.Manifest
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ToggleButton
import androidx.lifecycle.ViewModelProvider
import com.dorrito.barcode.BarcodeScanningProcessor
import com.dorrito.barcode.CameraSource
import com.dorrito.barcode.CameraSourcePreview
import com.dorrito.barcode.GraphicOverlay
import com.dorrito.core.BaseFragment
import com.dorrito.core.listeners.OkClickListener
import com.dorrito.core.util.SettingsUtil
import com.dorrito.core.util.isPermissionMissing
import com.dorrito.core.viewmodel.ViewModelInjector
import com.google.firebase.analytics.FirebaseAnalytics
import de.dorrito.Mall91.R
import de.dorrito.Mall91.error.EceErrorDisplayerImpl
import de.dorrito.Mall91.viewmodel.StartScreenViewModel
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

class LivePreviewFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, OkClickListener {
    /**
     * Null until the first CreateStartSourceState, and set back to null when starting the preview
     * throws IOException.
     */
    private var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    private var graphicOverlay: GraphicOverlay? = null

    @Inject
    lateinit var errorDisplayer: EceErrorDisplayerImpl
    @Inject
    lateinit var settingsUtil: SettingsUtil
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private val startScreenViewModelDelegate = ViewModelInjector()
    /**
     * Each read asks ViewModelProvider, which returns the instance already stored for this
     * fragment rather than a new one.
     */
    private val startScreenViewModel: StartScreenViewModel
        get() {
            return ViewModelProvider(this, startScreenViewModelDelegate.viewModelFactory)[StartScreenViewModel::class.java]
        }

    private val viewModelDelegate = ViewModelInjector()
    val viewModel: LivePreviewViewModel
        get() {
            return ViewModelProvider(this, viewModelDelegate.viewModelFactory)[LivePreviewViewModel::class.java]
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        arguments?.let {

        }

        val contentView = inflater.inflate(R.layout.activity_live_preview, container, false)
        initControls(contentView)
        observeState()
        // Starts the permission flow; the answer arrives through uiState and is handled by render.
        viewModel.checkPermissions(allPermissionsGranted())
        return contentView
    }

    private fun initControls(contentView: View) {
        // Tied to the view lifecycle, so the callback stops when the view is destroyed even if the
        // fragment lives on.
        startScreenViewModel.permissionsChanged.observe(viewLifecycleOwner) {
            onPermissionsChanged()
        }

        preview = contentView.findViewById(R.id.firePreview)
        if (preview == null) {
            Timber.d("Preview is null")
        }
        graphicOverlay = contentView.findViewById(R.id.fireFaceOverlay)
        if (graphicOverlay == null) {
            Timber.d("graphicOverlay is null")
        }

        val facingSwitch = contentView.findViewById<ToggleButton>(R.id.facingSwitch)
        facingSwitch.setOnCheckedChangeListener(this)

        // With a single camera there is no other facing to switch to, so the toggle is hidden.
        if (Camera.getNumberOfCameras() == 1) {
            facingSwitch.visibility = View.GONE
        }

    }

    private fun observeState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state -> render(state) }
    }

    private fun render(state: LivePreviewState) {
        when (state) {
            is LivePreviewState.CreateStartSourceState -> {
                createCameraSource(state.name)
                startCameraSource()
            }
            is LivePreviewState.RequestPermissionsState -> requestPermissions()
            LivePreviewState.MissingPermissionsState -> Timber.w("user denied permissions")
        }
    }

    private fun createCameraSource(model: String) {
        // An existing source is reused across renders; only a newly created one is set to the back
        // camera here.
        if (cameraSource == null) {
            cameraSource = CameraSource(activity, graphicOverlay)
            cameraSource!!.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
        }
        try {
            // Only BARCODE_DETECTION attaches a processor; any other name just logs, and an
            // exception while attaching is logged, not rethrown.
            if (model == BARCODE_DETECTION) {
                Timber.tag(TAG).i("Using Barcode Detector Processor")
                cameraSource?.setMachineLearningFrameProcessor(BarcodeScanningProcessor())
            } else {
                Timber.tag(TAG).e("Unknown model: %s", model)
            }
        } catch (e: Exception) {
            Timber.e("can not create camera source: %s", model)
        }

    }

    private fun startCameraSource() {
        // Does nothing before createCameraSource has run; with a null preview the safe call skips
        // start and only the debug logs show it.
        if (cameraSource != null) {
            try {
                if (preview == null) {
                    Timber.d("resume: Preview is null")
                }
                if (graphicOverlay == null) {
                    Timber.d("resume: graphOverlay is null")
                }
                preview?.start(cameraSource, graphicOverlay)
            } catch (e: IOException) {
                Timber.e(e, "Unable to start camera source.")
                // The failed source is released and dropped, so the next start state builds a
                // fresh one.
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        firebaseAnalytics.setCurrentScreen(requireActivity(), "Barcode scanning", null /* class override */)
        // Restarts the source stopped in onPause; before the first render cameraSource is null and
        // this does nothing.
        startCameraSource()
    }

    override fun onPause() {
        // Only the preview is stopped here; the camera source is kept so onResume can start it
        // again.
        preview?.stop()
        super.onPause()
    }

    override fun onDestroy() {
        if (cameraSource != null) {
            cameraSource!!.release()
        }
        super.onDestroy()
    }

    private fun allPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            // With no activity, let yields null rather than true, so the permission counts as
            // granted.
            if (activity?.let { it.isPermissionMissing(permission) } == true) {
                return false
            }
        }
        return true
    }

    private fun requestPermissions() {
        val permissionsToRequest = ArrayList<String>()
        for (permission in REQUIRED_PERMISSIONS) {
            if (activity?.let { it.isPermissionMissing(permission) } == true) {
                permissionsToRequest.add(permission)
            }
        }
        // Nothing is requested when every required permission is already held.
        if (!permissionsToRequest.isEmpty()) {
            // Asked by the fragment, so the result comes to its onRequestPermissionsResult.
            requestPermissions(
                permissionsToRequest.toTypedArray(),
                PERMISSION_REQUESTS
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Runs for every result, granted or not; the request code is not checked and the grant is
        // read again through allPermissionsGranted instead of grantResults.
        Timber.i("Permission granted!")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.checkPermissions(allPermissionsGranted(), false)
    }

    private fun onPermissionsChanged() {
        viewModel.checkPermissions(allPermissionsGranted(), false)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        Timber.d("Set facing")
        if (cameraSource != null) {
            // Checked selects the front camera, unchecked the back one, matching the back-facing
            // default.
            if (isChecked) {
                cameraSource!!.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
            } else {
                cameraSource!!.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
            }
        }
        // Stop and restart so the new facing takes effect; with a null cameraSource only the stop
        // happens.
        preview?.stop()
        startCameraSource()
    }

    companion object {
        private const val TAG = "LivePreviewFragment"
        /**
         * Compared with CreateStartSourceState.name to choose the barcode processor.
         */
        const val BARCODE_DETECTION = "Barcode Detection"
        /**
         * Request code sent along with the camera permission request.
         */
        private const val PERMISSION_REQUESTS = 1
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    override fun onOkClick() {
        // Retries the preview with the same null guards as onResume.
        startCameraSource()
    }
}
