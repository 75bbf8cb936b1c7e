package com.dorrito.azure;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }

        public static int auth_config_multiple_account = 2131886080;
    }

    public static final class string {
        private string() {
        }

        public static int default_lng_iso = 2131951730;
        public static int topic_name = 2131951955;
    }
}
