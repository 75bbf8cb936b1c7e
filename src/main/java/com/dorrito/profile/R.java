package com.dorrito.profile;

import androidx.annotation.DrawableRes;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int divider_margin_top = 2131165350;

        public static int orders_margin_bottom = 2131165802;

        public static int profile_header_height = 2131165816;
        public static int profile_margin_top = 2131165817;

        public static int tab_layout_height = 2131165836;
        public static int tab_width = 2131165837;
    }

    public static final class drawable {
        private drawable() {
        }

        @DrawableRes
        public static int divider_padding = 2131230843;

        @DrawableRes
        public static int divider_view = 2131230844;

        @DrawableRes
        public static int header_profile = 2131230849;

        @DrawableRes
        public static int ic_invoice = 2131230882;
    }

    public static final class id {
        private id() {
        }

        public static int action_profileFragment_to_helpContactFragment = 2131361862;
        public static int action_profileFragment_to_ordersFragment = 2131361863;
        public static int action_profileFragment_to_settingsFragment = 2131361864;

        public static int btnRemoveAccount = 2131361925;
        public static int btnViewData = 2131361927;
        public static int btn_sign_out = 2131361928;

        public static int dividerTitle = 2131362028;

        public static int editEmail = 2131362047;
        public static int editFirstName = 2131362048;
        public static int editLastName = 2131362049;

        public static int helpContactFragment = 2131362104;

        public static int imgHeader = 2131362129;
        public static int imgInvoice = 2131362131;

        public static int inputEmail = 2131362149;
        public static int inputFirstName = 2131362150;
        public static int inputLastName = 2131362151;

        public static int layoutAttachment = 2131362164;
        public static int layoutHeader = 2131362171;
        public static int layoutMain = 2131362174;
        public static int layoutOrder = 2131362177;

        public static int myProfileFragment = 2131362264;

        public static int ordersFragment = 2131362314;

        public static int profileFragment = 2131362335;
        public static int profile_navigation = 2131362336;

        public static int progressIndicator = 2131362339;

        public static int radioBtnF = 2131362345;
        public static int radioBtnM = 2131362346;
        public static int radioBtnN = 2131362347;
        public static int radioGroupGender = 2131362348;

        public static int rvAttachments = 2131362362;
        public static int rvOrder = 2131362365;
        public static int rvProducts = 2131362366;

        public static int scrollView = 2131362379;

        public static int settingsFragment = 2131362398;

        public static int tabLayout = 2131362452;

        public static int txtAccessData = 2131362516;
        public static int txtAccount = 2131362517;
        public static int txtAccountDetails = 2131362518;
        public static int txtAttachment = 2131362520;
        public static int txtAttachmentLabel = 2131362521;

        public static int txtData = 2131362525;
        public static int txtDataDetails = 2131362526;
        public static int txtDate = 2131362527;
        public static int txtDateLabel = 2131362528;

        public static int txtNumber = 2131362537;
        public static int txtNumberLabel = 2131362538;

        public static int txtProduct = 2131362545;
        public static int txtProductDecoration = 2131362546;
        public static int txtProductsLabel = 2131362547;

        public static int txtSalutation = 2131362550;
        public static int txtStatus = 2131362557;
        public static int txtStatusLabel = 2131362558;
        public static int txtSubTitle = 2131362561;
        public static int txtSum = 2131362563;
        public static int txtSumLabel = 2131362564;
        public static int txtTitle = 2131362566;
        public static int txtTotalProducts = 2131362568;

        public static int viewPager = 2131362579;

        public static int webview = 2131362591;
    }

    public static final class layout {
        private layout() {
        }

        public static int attachment_layout = 2131558435;

        public static int fragment_help_contact = 2131558475;

        public static int fragment_my_profile = 2131558479;

        public static int fragment_orders = 2131558482;
        public static int fragment_profile = 2131558483;
        public static int fragment_settings = 2131558484;

        public static int order_layout = 2131558569;

        public static int product_layout = 2131558586;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int profile_navigation = 2131755016;
    }

    public static final class string {
        private string() {
        }

        public static int decoration = 2131951728;

        public static int hint_email = 2131951782;

        public static int support_email = 2131951946;
    }
}
