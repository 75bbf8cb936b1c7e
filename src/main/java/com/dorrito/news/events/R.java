package com.dorrito.news.events;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int newsAndEventsFragment = 2131362299;
        public static int news_events_navigation = 2131362300;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int news_events_navigation = 2131755014;
    }
}
