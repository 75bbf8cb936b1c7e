package com.dorrito.openinghours;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int layoutOpeningHours = 2131362176;
        public static int layoutTeaser = 2131362178;

        public static int progressBar = 2131362337;

        public static int txtAllOpeningHours = 2131362519;

        public static int txtOpeningHours = 2131362540;
        public static int txtOpeningHoursLabel = 2131362541;

        public static int txtTeaserInfo = 2131362565;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_opening_hours = 2131558481;
    }
}
