package com.dorrito.consent;

public final class R {
    private R() {
    }
}
