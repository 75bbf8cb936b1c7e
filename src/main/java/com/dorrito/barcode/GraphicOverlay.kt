package com.dorrito.barcode

import android.content.Context
import android.graphics.Canvas
import android.hardware.Camera
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview (same bounds as CameraSourcePreview): the graphics the frame
 * processor adds, mapped from the camera image as the preview shows it, mirrored for the front
 * camera.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Guards the graphics and the camera info between callers and onDraw; postInvalidate lets
     * callers be on any thread.
     */
    private val lock = Any()
    private val graphics = ArrayList<Graphic>()
    private var imageWidth = 0
    private var imageHeight = 0
    private var facing = Camera.CameraInfo.CAMERA_FACING_BACK

    /**
     * One item drawn on the overlay; positions are given in the coordinates of the upright camera
     * image.
     */
    abstract class Graphic(private val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)

        /** From the image to this view: filling it at the image's aspect ratio, cut to the view. */
        private fun scale(): Float =
            if (overlay.imageWidth == 0 || overlay.imageHeight == 0) 1f
            else maxOf(overlay.width.toFloat() / overlay.imageWidth, overlay.height.toFloat() / overlay.imageHeight)

        /**
         * Example: a 480-wide image at scale 3 in a 1080-wide view: x = 100 gives 300 - 180 = 120,
         * or 1080 - 120 = 960 for the front camera.
         */
        fun translateX(x: Float): Float {
            val offset = (overlay.width - overlay.imageWidth * scale()) / 2
            val viewX = x * scale() + offset
            return if (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) overlay.width - viewX else viewX
        }

        /**
         * Same cut-off offset as translateX but never mirrored; only x is flipped for the front
         * camera.
         */
        fun translateY(y: Float): Float = y * scale() + (overlay.height - overlay.imageHeight * scale()) / 2
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
        postInvalidate()
    }

    /**
     * Size of the upright camera image and the camera's facing, so graphics land on what they
     * mark.
     */
    fun setCameraInfo(imageWidth: Int, imageHeight: Int, facing: Int) {
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            this.facing = facing
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // Drawn under the lock, so add or clear can't change the list mid-iteration.
            graphics.forEach { it.draw(canvas) }
        }
    }
}
