package com.dorrito.content.data;

public final class R {
    private R() {
    }
}
