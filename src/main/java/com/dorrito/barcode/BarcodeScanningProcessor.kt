package com.dorrito.barcode

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Scans camera frames for barcodes (ML Kit) and marks each one found on the overlay. A frame that
 * arrives while the previous one is still being scanned is dropped.
 */
class BarcodeScanningProcessor {
    private val scanner = BarcodeScanning.getClient()
    /**
     * True while ML Kit scans a frame. It is reset on both success and failure; otherwise every
     * later frame would be dropped.
     */
    private val busy = AtomicBoolean(false)

    /**
     * @param data NV21 frame as the camera delivers it
     * @param rotation degrees that make the frame upright
     */
    fun process(data: ByteArray, width: Int, height: Int, rotation: Int, overlay: GraphicOverlay?) {
        // compareAndSet claims the scanner atomically, so two frames can never both start a scan.
        if (!busy.compareAndSet(false, true)) {
            return
        }
        scanner.process(InputImage.fromByteArray(data, width, height, rotation, InputImage.IMAGE_FORMAT_NV21))
            .addOnSuccessListener { barcodes ->
                busy.set(false)
                // Each result replaces the previous marks; an empty list just clears them.
                overlay?.clear()
                barcodes.forEach { barcode ->
                    Timber.d("Barcode found: %s", barcode.rawValue)
                    overlay?.add(BarcodeGraphic(overlay, barcode))
                }
            }
            .addOnFailureListener { e ->
                busy.set(false)
                Timber.e(e, "Barcode detection failed")
            }
    }

    fun stop() {
        // Closes the ML Kit client; call it only when no more frames will come.
        scanner.close()
    }

    /**
     * A box around the barcode with its value below.
     */
    private class BarcodeGraphic(
        overlay: GraphicOverlay,
        private val barcode: Barcode
    ) : GraphicOverlay.Graphic(overlay) {

        override fun draw(canvas: Canvas) {
            // A barcode without a box is skipped. For the front camera x is mirrored, so min/max
            // keeps left below right.
            val box = barcode.boundingBox ?: return
            val x1 = translateX(box.left.toFloat())
            val x2 = translateX(box.right.toFloat())
            val rect = RectF(minOf(x1, x2), translateY(box.top.toFloat()), maxOf(x1, x2), translateY(box.bottom.toFloat()))
            canvas.drawRect(rect, BOX_PAINT)
            barcode.rawValue?.let { canvas.drawText(it, rect.left, rect.bottom + TEXT_PAINT.textSize, TEXT_PAINT) }
        }

        companion object {
            private val BOX_PAINT = Paint().apply {
                color = Color.GREEN
                style = Paint.Style.STROKE
                strokeWidth = 4f
            }
            private val TEXT_PAINT = Paint().apply {
                color = Color.GREEN
                textSize = 48f
            }
        }
    }
}
