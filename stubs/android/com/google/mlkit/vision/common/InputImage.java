// Stand-in for ML Kit's vision input (com.google.mlkit:vision-common), part of the barcode scanner
// stand-in; why: see com.google.mlkit.vision.barcode.BarcodeScanning. Only the members the app and
// the stand-in scanner call.
package com.google.mlkit.vision.common;

import java.nio.ByteBuffer;

/** A camera frame to scan: its bytes, size and the clockwise rotation that makes it upright. */
public final class InputImage {

    public static final int IMAGE_FORMAT_NV21 = 17;

    private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] bytes, int width, int height, int rotationDegrees) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        // Ignores format, unlike ML Kit, which rejects formats other than NV21 and YV12.
        return new InputImage(bytes, width, height, rotationDegrees);
    }

    public ByteBuffer getByteBuffer() {
        return ByteBuffer.wrap(bytes);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
