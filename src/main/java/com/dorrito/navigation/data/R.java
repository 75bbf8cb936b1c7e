package com.dorrito.navigation.data;

public final class R {
    private R() {
    }
}
