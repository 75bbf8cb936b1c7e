package com.dorrito.contentpage;

public final class R {
    private R() {
    }
}
