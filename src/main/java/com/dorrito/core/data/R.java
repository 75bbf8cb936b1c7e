package com.dorrito.core.data;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int default_lng_iso = 2131951730;
    }
}
