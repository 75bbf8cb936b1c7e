package com.dorrito.coupons.data;

public final class R {
    private R() {
    }
}
