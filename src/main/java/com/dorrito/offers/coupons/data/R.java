package com.dorrito.offers.coupons.data;

public final class R {
    private R() {
    }
}
