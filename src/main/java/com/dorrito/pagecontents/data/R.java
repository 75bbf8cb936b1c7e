package com.dorrito.pagecontents.data;

public final class R {
    private R() {
    }
}
