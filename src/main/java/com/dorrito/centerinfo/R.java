package com.dorrito.centerinfo;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_email_white_24dp = 2131230872;
        public static int ic_place_black_24dp = 2131230915;
    }

    public static final class id {
        private id() {
        }

        public static int banner = 2131361897;
        public static int bottom_bar = 2131361910;
        public static int btnShowOnMap = 2131361926;
        public static int call_btn = 2131361932;
        public static int centerInfoFragment = 2131361951;
        public static int center_info_navigation = 2131361954;
        public static int container_view_pager = 2131361981;
        public static int custom_actionbar = 2131361995;
        public static int layoutTeaser = 2131362178;
        public static int mail = 2131362202;
        public static int progressIndicator = 2131362339;
        public static int tvAddress = 2131362510;
        public static int tvAddressLabel = 2131362511;
        public static int tvAllOpeningHours = 2131362512;
        public static int tvOpeningHours = 2131362513;
        public static int tvOpeningHoursLabel = 2131362514;
        public static int tvTeaserInfo = 2131362515;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_center = 2131558466;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int center_info_navigation = 2131755009;
    }
}
