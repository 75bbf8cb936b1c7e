// Stand-in for the ML Kit barcode scanner (com.google.mlkit:barcode-scanning). The served library
// (tried: 16.1.1; resources and classes build with the pinned AndroidX set) does not run under
// Robolectric: its MlKitInitProvider is never started (Robolectric does not start manifest
// ContentProviders), so getClient() throws "MlKitContext has not been initialized", and its
// detector is a native Android library (libbarhopper_v2.so) that a desktop JVM cannot load.
// Only the members the app calls. The stand-in scans for real with ZXing (com.google.zxing:core),
// which reads the frame's luminance plane.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
