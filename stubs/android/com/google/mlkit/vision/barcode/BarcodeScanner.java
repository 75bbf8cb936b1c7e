// Stand-in for the ML Kit barcode scanner (com.google.mlkit:barcode-scanning); why: see
// BarcodeScanning. Only the members the app calls.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanner implements Closeable {

    private volatile boolean closed;

    BarcodeScanner() {
    }

    /**
     * Scans one image; the Task's listeners run on the main thread. No detector here: the list is
     * always empty. Fails once the scanner is closed.
     */
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed"));
        }
        return Tasks.forResult(Collections.emptyList());
    }

    @Override
    public void close() {
        closed = true;
    }
}
