// Stand-in for the ML Kit barcode scanner (com.google.mlkit:barcode-scanning); why: see
// BarcodeScanning. Only the members the app calls. It decodes with ZXing (com.google.zxing:core).
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner implements Closeable {

    private volatile boolean closed;

    BarcodeScanner() {
    }

    /**
     * Scans one image (its luminance plane, as NV21 leads with it) for every barcode format ZXing
     * reads; the Task's listeners run on the main thread. An image without a code gives an empty
     * list. Fails once the scanner is closed.
     */
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed"));
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Decodes on the calling thread and returns a finished Task, unlike ML Kit, which detects
        // on a background thread.
        PlanarYUVLuminanceSource luminance = new PlanarYUVLuminanceSource(
                image.getByteBuffer().array(), width, height, 0, 0, width, height, false);
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(luminance)));
            for (Result result : results) {
                barcodes.add(new Barcode(result.getText(), boundingBox(result.getResultPoints(), image)));
            }
        } catch (NotFoundException e) {
            // no barcode in this image
        }
        return Tasks.forResult(barcodes);
    }

    /** The box around the result points, turned by the image's rotation to the upright image. */
    private static Rect boundingBox(ResultPoint[] points, InputImage image) {
        Rect box = null;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            int x = Math.round(point.getX());
            int y = Math.round(point.getY());
            int[] upright;
            switch (image.getRotationDegrees()) {
                case 90:
                    upright = new int[]{image.getHeight() - y, x};
                    break;
                case 180:
                    upright = new int[]{image.getWidth() - x, image.getHeight() - y};
                    break;
                case 270:
                    upright = new int[]{y, image.getWidth() - x};
                    break;
                default:
                    upright = new int[]{x, y};
            }
            if (box == null) {
                box = new Rect(upright[0], upright[1], upright[0], upright[1]);
            } else {
                box.union(upright[0], upright[1]);
            }
        }
        return box;
    }

    @Override
    public void close() {
        closed = true;
    }
}
