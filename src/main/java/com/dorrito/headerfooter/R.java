package com.dorrito.headerfooter;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int days_of_week = 2130903041;

        public static int days_of_week_abbreviated = 2130903042;
    }

    public static final class string {
        private string() {
        }

        public static int closed = 2131951695;

        public static int dark_site_button_text = 2131951721;

        public static int dark_site_message = 2131951722;

        public static int dark_site_title = 2131951723;

        public static int day_delimiter = 2131951727;

        public static int friday_abbreviation = 2131951768;

        public static int monday_abbreviation = 2131951841;

        public static int saturday_abbreviation = 2131951925;

        public static int sunday_abbreviation = 2131951945;

        public static int thursday_abbreviation = 2131951952;

        public static int tuesday_abbreviation = 2131951957;

        public static int wednesday_abbreviation = 2131951970;
    }
}
