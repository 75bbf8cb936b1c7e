package com.dorrito.headerfooter.data;

public final class R {
    private R() {
    }
}
