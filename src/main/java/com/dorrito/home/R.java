package com.dorrito.home;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int cardViewCenterPlan = 2131361937;
        public static int cardViewNewsAndEvents = 2131361938;
        public static int cardViewOffers = 2131361939;
        public static int cardViewServices = 2131361940;
        public static int cardViewShopsAndRestaurants = 2131361941;

        public static int custom_actionbar = 2131361995;

        public static int homeScreenFragment = 2131362109;
        public static int home_navigation = 2131362110;

        public static int imgCenterPlan = 2131362127;
        public static int imgNewsAndEvents = 2131362133;
        public static int imgOffers = 2131362134;
        public static int imgServices = 2131362137;
        public static int imgShops = 2131362139;

        public static int layoutCurrent = 2131362167;
        public static int layoutGrid = 2131362170;
        public static int layoutImg = 2131362172;
        public static int layoutOpeningHours = 2131362176;
        public static int layoutTopThemes = 2131362180;

        public static int progressBar = 2131362337;

        public static int rvCurrent = 2131362363;

        public static int scrollView = 2131362379;

        public static int swipeRefresh = 2131362449;

        public static int txtCenterPlan = 2131362523;
        public static int txtCurrent = 2131362524;
        public static int txtNewsAndEvents = 2131362536;
        public static int txtOffers = 2131362539;
        public static int txtServices = 2131362552;
        public static int txtShops = 2131362553;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_home = 2131558476;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int home_navigation = 2131755012;
    }

    public static final class style {
        private style() {
        }

        public static int HomeCardView = 2132017438;

        public static int HomeCardViewImage = 2132017439;

        public static int HomeCardViewLabel = 2132017440;
    }
}
