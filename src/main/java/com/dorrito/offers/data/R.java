package com.dorrito.offers.data;

public final class R {
    private R() {
    }
}
