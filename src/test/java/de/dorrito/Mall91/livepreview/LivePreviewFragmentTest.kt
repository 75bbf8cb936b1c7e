package de.dorrito.Mall91.livepreview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.view.SurfaceView
import android.widget.ToggleButton
import com.dorrito.barcode.CameraSource
import com.dorrito.barcode.CameraSourcePreview
import com.dorrito.barcode.GraphicOverlay
import com.dorrito.core.util.InternalDeeplink
import com.google.mlkit.vision.barcode.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/**
 * The QR code scan: camera permission, preview on the back camera, a
 * frame's code marked on the overlay, the facing toggle, the camera let go on pause.
 */
@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class LivePreviewFragmentTest {

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * ShadowCamera serves these infos to Camera.open; here id 0 faces back and id 1 faces front.
     */
    private fun addCamera(id: Int, facing: Int) =
        ShadowCamera.addCameraInfo(id, Camera.CameraInfo().also { it.facing = facing })

    /** Answers the pending permission dialog as the system does: granted as the app now holds them. */
    private fun answerPermissionRequest(activity: Activity) {
        // requestPermissions starts a for-result activity; answering it with the names and results
        // extras plays the system's reply.
        val request = shadowOf(activity).nextStartedActivityForResult
        val names = request.intent.getStringArrayExtra(NAMES)!!
        // Each result comes from checkSelfPermission, so only a permission granted before the
        // answer comes back granted.
        val results = names.map { activity.checkSelfPermission(it) }.toIntArray()
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(NAMES, names)
            .putExtra(RESULTS, results))
        AppTestSupport.idle()
    }

    /** The camera the fragment's source has open, or null. */
    private fun openCamera(fragment: LivePreviewFragment): Camera? {
        // Read by reflection from the private fields cameraSource and camera; renaming either
        // breaks this helper.
        val source = LivePreviewFragment::class.java.getDeclaredField("cameraSource").apply { isAccessible = true }.get(fragment)
        return CameraSource::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(source) as Camera?
    }

    /** A white NV21 frame of [size], with a QR code of [text] in the middle of its luminance plane. */
    private fun frame(size: Camera.Size, text: String?): ByteArray {
        // NV21 is width×height luminance bytes followed by half as many chroma bytes; 640×480
        // gives 307200 + 153600 = 460800. Luminance starts at -1 (0xFF, white), chroma at -128
        // (0x80, no color).
        val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        // The code is 200×200, so the preview size must be at least that in both directions; a
        // null text gives the blank frame.
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) } ?: return frame
        val left = (size.width - code.width) / 2
        val top = (size.height - code.height) / 2
        // Dark modules are written as 0, black, into the luminance plane only.
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) frame[(top + y) * size.width + left + x] = 0
        return frame
    }

    /** The values of the barcodes marked on the overlay. */
    private fun marked(overlay: GraphicOverlay): List<String?> =
        (GraphicOverlay::class.java.getDeclaredField("graphics").apply { isAccessible = true }.get(overlay) as List<*>).map {
            (it!!.javaClass.getDeclaredField("barcode").apply { isAccessible = true }.get(it) as Barcode).rawValue
        }

    @Test
    fun asksForTheCameraThenPreviewsScansTogglesAndReleases() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK)
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT)
        val controller = AppTestSupport.startApp()
        val activity = controller.get()
        // The notification request from start is answered first, still denied, so the camera
        // request is the one that follows.
        answerPermissionRequest(activity) // the notifications, asked at start
        val fragment = AppTestSupport.open(activity, InternalDeeplink.LivePreviewDeeplink) as LivePreviewFragment

        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Granted before the answer, so the reply reports the camera as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        answerPermissionRequest(activity)

        // The surface of the preview comes up: the camera starts on it.
        val surface = fragment.requireView().findViewById<CameraSourcePreview>(R.id.firePreview).getChildAt(0) as SurfaceView
        val holder = shadowOf(surface).fakeSurfaceHolder
        // The fake surface is not created on its own; its callbacks are called by hand to start
        // the camera.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val back = openCamera(fragment)!!
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertTrue(shadowOf(back).isPreviewing)

        // Frames come through the camera's preview callback: a QR code is marked with its value,
        // a frame without one clears the overlay.
        val overlay = fragment.requireView().findViewById<GraphicOverlay>(R.id.fireFaceOverlay)
        shadowOf(back).invokePreviewCallback(frame(back.parameters.previewSize, "GUTSCHEIN-PROBE-4711"))
        // Detection results reach the overlay through the main looper.
        AppTestSupport.idle()
        assertEquals(listOf("GUTSCHEIN-PROBE-4711"), marked(overlay))
        shadowOf(back).invokePreviewCallback(frame(back.parameters.previewSize, null))
        AppTestSupport.idle()
        assertEquals(emptyList<String>(), marked(overlay))

        // Switching to the front releases the back camera and opens id 1.
        fragment.requireView().findViewById<ToggleButton>(R.id.facingSwitch).isChecked = true
        assertTrue(shadowOf(back).isReleased)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        val front = openCamera(fragment)!!
        assertTrue(shadowOf(front).isPreviewing)

        // Pausing the activity must release the camera and stop its preview.
        controller.pause()
        assertTrue(shadowOf(front).isReleased)
        assertFalse(shadowOf(front).isPreviewing)
    }

    private companion object {
        /**
         * The extras of the permission request intent that the reply reads back.
         */
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
