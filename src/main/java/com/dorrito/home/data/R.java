package com.dorrito.home.data;

public final class R {
    private R() {
    }
}
