// Stand-in for the ML Kit barcode scanner (com.google.mlkit:barcode-scanning); why: see
// BarcodeScanning. Only the members the app calls.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

/** A barcode found in an image, its box in the coordinates of the upright image. */
public final class Barcode {

    private final String rawValue;
    private final Rect boundingBox;

    Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
