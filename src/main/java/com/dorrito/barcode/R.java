package com.dorrito.barcode;

public final class R {
    private R() {
    }
}
