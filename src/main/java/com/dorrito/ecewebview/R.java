package com.dorrito.ecewebview;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int progress_indicator_size = 2131165818;

        public static int shop_details_new_map_height = 2131165823;
    }

    public static final class id {
        private id() {
        }

        public static int progressIndicator = 2131362339;

        public static int webView = 2131362588;
    }

    public static final class layout {
        private layout() {
        }

        public static int ece_web_view = 2131558463;
    }
}
