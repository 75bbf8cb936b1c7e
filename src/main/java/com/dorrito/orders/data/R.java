package com.dorrito.orders.data;

public final class R {
    private R() {
    }
}
