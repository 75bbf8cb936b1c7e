package com.dorrito.news.events.data;

public final class R {
    private R() {
    }
}
