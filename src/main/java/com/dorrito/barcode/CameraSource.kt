package com.dorrito.barcode

import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException
import kotlin.math.abs
import timber.log.Timber

/**
 * The camera (android.hardware.Camera) with its preview shown on a SurfaceHolder; every preview
 * frame (NV21) goes to the frame processor, which shows its results on the overlay.
 */
@Suppress("DEPRECATION")
class CameraSource(
    private val activity: Activity?,
    private val graphicOverlay: GraphicOverlay?
) {
    /**
     * Non-null exactly while started; start and stop both key off it.
     */
    private var camera: Camera? = null
    private var frameProcessor: BarcodeScanningProcessor? = null

    /** Rotation (degrees) that makes a frame upright on the screen. */
    private var rotation = 0

    var cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
        private set

    /** Size of the frames, as the camera delivers them (landscape); null until started. */
    var previewSize: Camera.Size? = null
        private set

    /**
     * Takes effect at the next start.
     */
    fun setFacing(facing: Int) {
        cameraFacing = facing
    }

    /**
     * Replaces the processor; the previous one is stopped.
     */
    fun setMachineLearningFrameProcessor(processor: BarcodeScanningProcessor) {
        graphicOverlay?.clear()
        frameProcessor?.stop()
        frameProcessor = processor
    }

    /**
     * Opens the camera and starts its preview on the holder; does nothing when already started.
     */
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        if (camera != null) {
            return
        }
        val camera = createCamera()
        // If the preview fails to start, the camera is released before rethrowing, so it isn't
        // left open and this.camera stays null.
        try {
            camera.setPreviewDisplay(surfaceHolder)
            camera.startPreview()
        } catch (e: RuntimeException) {
            camera.release()
            throw IOException("Could not start the camera preview", e)
        }
        this.camera = camera
    }

    /**
     * Stops the preview and closes the camera; start opens it again.
     */
    fun stop() {
        camera?.let {
            // The callback is removed first so that no frame is handed over for a released camera.
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
        graphicOverlay?.clear()
    }

    /**
     * Stops the camera and the processor for good.
     */
    fun release() {
        stop()
        frameProcessor?.stop()
        frameProcessor = null
    }

    @Throws(IOException::class)
    private fun createCamera(): Camera {
        val cameraInfo = Camera.CameraInfo()
        // Takes the first camera whose facing matches cameraFacing; if none matches, IOException
        // is thrown.
        val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, cameraInfo)
            cameraInfo.facing == cameraFacing
        } ?: throw IOException("No camera facing $cameraFacing")
        val camera = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            throw IOException("Could not open camera $cameraId", e)
        }

        val parameters = camera.parameters
        // Picks the supported size with the least summed difference from 640x480. For example,
        // 720x480 (distance 80) wins over 1280x720 (distance 880).
        val size = parameters.supportedPreviewSizes?.minByOrNull {
            abs(it.width - PREVIEW_WIDTH) + abs(it.height - PREVIEW_HEIGHT)
        }
        // Without a supported-size list the camera's default size stays.
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height)
        }
        parameters.previewFormat = ImageFormat.NV21
        if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) == true) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        }
        camera.parameters = parameters
        // Read back from the camera rather than taken from size, as this is what the frames will
        // have.
        previewSize = camera.parameters.previewSize

        setRotation(camera, cameraInfo)
        camera.setPreviewCallback { data, _ -> processFrame(data) }
        return camera
    }

    /**
     * Turns the preview to the screen and records how far frames must be turned to be upright.
     */
    private fun setRotation(camera: Camera, cameraInfo: Camera.CameraInfo) {
        val degrees = when (activity?.windowManager?.defaultDisplay?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with the display at 90 gives (270 + 90) % 360 = 0.
            rotation = (cameraInfo.orientation + degrees) % 360
            // the front preview is mirrored
            camera.setDisplayOrientation((360 - rotation) % 360)
        } else {
            // Example: a back sensor at 90 with the display at 90 gives (90 - 90 + 360) % 360 = 0.
            // The +360 keeps the result non-negative.
            rotation = (cameraInfo.orientation - degrees + 360) % 360
            camera.setDisplayOrientation(rotation)
        }
    }

    private fun processFrame(data: ByteArray?) {
        // Frames that come before previewSize is known are skipped, since their size is needed to
        // read them.
        val size = previewSize ?: return
        if (data == null) {
            Timber.w("Empty camera frame")
            return
        }
        frameProcessor?.process(data, size.width, size.height, rotation, graphicOverlay)
    }

    companion object {
        /** Frames near this size (landscape) are enough for barcodes and cheap to scan. */
        private const val PREVIEW_WIDTH = 640
        private const val PREVIEW_HEIGHT = 480
    }
}
