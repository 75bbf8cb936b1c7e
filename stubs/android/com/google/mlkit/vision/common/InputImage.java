// Stand-in for ML Kit's vision input (com.google.mlkit:vision-common), part of the barcode scanner
// stand-in; why: see com.google.mlkit.vision.barcode.BarcodeScanning. Only the members the app calls.
package com.google.mlkit.vision.common;

/** A camera frame to scan, with the rotation (degrees) that makes it upright. */
public final class InputImage {

    public static final int IMAGE_FORMAT_NV21 = 17;

    private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        return new InputImage(bytes, width, height, rotationDegrees, format);
    }
}
