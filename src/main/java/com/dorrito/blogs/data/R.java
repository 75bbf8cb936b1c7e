package com.dorrito.blogs.data;

public final class R {
    private R() {
    }
}
