package com.dorrito.barcode

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import java.io.IOException
import timber.log.Timber

/**
 * Shows the camera preview (a SurfaceView) filling this view at the preview's aspect ratio, cut to
 * the view. The camera starts once the surface is there.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val surfaceView = SurfaceView(context)
    private var startRequested = false
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null
    private var overlay: GraphicOverlay? = null

    init {
        surfaceView.holder.addCallback(SurfaceCallback())
        addView(surfaceView)
    }

    /**
     * Starts the source's camera on this preview, now or as soon as the surface exists. A null
     * source stops the one shown.
     */
    @Throws(IOException::class)
    fun start(cameraSource: CameraSource?, overlay: GraphicOverlay?) {
        // A null source stops the old one before it is forgotten; otherwise its camera would stay
        // open.
        if (cameraSource == null) {
            stop()
        }
        this.cameraSource = cameraSource
        this.overlay = overlay
        if (cameraSource != null) {
            startRequested = true
            startIfReady()
        }
    }

    /**
     * Stops the camera; start shows it again.
     */
    fun stop() {
        cameraSource?.stop()
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        val source = cameraSource ?: return
        if (!startRequested || !surfaceAvailable) {
            return
        }
        source.start(surfaceView.holder)
        source.previewSize?.let { size ->
            // the overlay works on upright frames: portrait swaps the camera's landscape size
            val (width, height) = if (isPortrait()) {
                minOf(size.width, size.height) to maxOf(size.width, size.height)
            } else {
                maxOf(size.width, size.height) to minOf(size.width, size.height)
            }
            overlay?.setCameraInfo(width, height, source.cameraFacing)
        }
        overlay?.clear()
        // Cleared only after a successful start, so a failed start is tried again when the surface
        // is next created.
        startRequested = false
        // Lays out again now that previewSize is known.
        requestLayout()
    }

    private fun isPortrait() = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val viewWidth = right - left
        val viewHeight = bottom - top
        var childWidth = viewWidth
        var childHeight = viewHeight
        cameraSource?.previewSize?.let { size ->
            val previewWidth = if (isPortrait()) minOf(size.width, size.height) else maxOf(size.width, size.height)
            val previewHeight = if (isPortrait()) maxOf(size.width, size.height) else minOf(size.width, size.height)
            // fill the view, keeping the aspect ratio; what sticks out is cut off (as the overlay
            // assumes)
            val scale = maxOf(viewWidth.toFloat() / previewWidth, viewHeight.toFloat() / previewHeight)
            childWidth = (previewWidth * scale).toInt()
            childHeight = (previewHeight * scale).toInt()
        }
        // A negative offset (here (1080 - 1440) / 2 = -180) centres the overflow, so equal parts
        // are cut on each side.
        val childLeft = (viewWidth - childWidth) / 2
        val childTop = (viewHeight - childHeight) / 2
        for (i in 0 until childCount) {
            getChildAt(i).layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
        }
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceAvailable = true
            try {
                startIfReady()
            } catch (e: IOException) {
                Timber.e(e, "Could not start camera source.")
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceAvailable = false
        }
    }
}
