package com.dorrito.offers.coupons;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int offersCouponsFragment = 2131362310;
        public static int offers_navigation = 2131362311;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int offers_navigation = 2131755015;
    }
}
