package com.dorrito.navigation;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int icon_end_padding = 2131165375;

        public static int icon_size = 2131165376;

        public static int row_menu_height = 2131165820;

        public static int row_text_size = 2131165821;
    }

    public static final class id {
        private id() {
        }

        public static int action_alerts_to_settings = 2131361845;
        public static int action_settings_to_alerts = 2131361866;

        public static int divider = 2131362024;

        public static int fragmentAlerts = 2131362087;
        public static int fragmentMenu = 2131362088;
        public static int fragmentSubMenu = 2131362089;

        public static int imgBack = 2131362124;

        public static int img_next = 2131362142;

        public static int img_row = 2131362143;

        public static int layout_main = 2131362183;
        public static int layout_row = 2131362184;

        public static int menu_navigation = 2131362228;

        public static int progressIndicator = 2131362339;

        public static int rvMenu = 2131362364;
        public static int rvSubmenu = 2131362367;

        public static int toolbar = 2131362496;

        public static int txtTitle = 2131362566;

        public static int txt_title = 2131362570;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_menu = 2131558477;
        public static int fragment_submenu = 2131558490;
        public static int row_menu = 2131558587;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int menu_navigation = 2131755013;
    }
}
