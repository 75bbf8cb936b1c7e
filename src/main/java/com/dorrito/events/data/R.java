package com.dorrito.events.data;

public final class R {
    private R() {
    }
}
