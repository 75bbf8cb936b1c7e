package com.dorrito.content;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int contentFragment = 2131361983;
        public static int content_navigation = 2131361985;
        public static int custom_actionbar = 2131361995;
        public static int empty = 2131362057;
        public static int webview = 2131362591;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_content = 2131558468;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int content_navigation = 2131755010;
    }
}
