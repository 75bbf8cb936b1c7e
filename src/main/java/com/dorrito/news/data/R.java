package com.dorrito.news.data;

public final class R {
    private R() {
    }
}
