// Stand-in for ML Kit's vision input (com.google.mlkit:vision-common), part of the barcode scanner
// stand-in; why: see com.google.mlkit.vision.barcode.BarcodeScanning. Only the members the app calls.
package com.google.mlkit.vision.common;

/** A camera frame to scan (the stand-in scanner does not read it). */
public final class InputImage {

    public static final int IMAGE_FORMAT_NV21 = 17;

    private InputImage() {
    }

    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        return new InputImage();
    }
}
