package com.dorrito.barcode

import android.content.Context
import android.graphics.Canvas
import android.hardware.Camera
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: the graphics the frame processor adds, scaled from the camera
 * image to this view and mirrored for the front camera.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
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

        fun scale(value: Float): Float =
            if (overlay.imageWidth == 0) value else value * overlay.width / overlay.imageWidth

        fun translateX(x: Float): Float =
            if (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) overlay.width - scale(x) else scale(x)

        fun translateY(y: Float): Float =
            if (overlay.imageHeight == 0) y else y * overlay.height / overlay.imageHeight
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
            graphics.forEach { it.draw(canvas) }
        }
    }
}
