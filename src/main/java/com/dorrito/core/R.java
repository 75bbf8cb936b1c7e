package com.dorrito.core;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int enter_from_left = 2130771996;
        public static int enter_from_right = 2130771997;
        public static int exit_to_left = 2130771998;
        public static int exit_to_right = 2130771999;
    }

    public static final class array {
        private array() {
        }

        public static int cat_filter_types = 2130903040;
        public static int days_of_week = 2130903041;
        public static int days_of_week_abbreviated = 2130903042;
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131099682;
        public static int black_overlay = 2131099683;
        public static int blue = 2131099684;
        public static int blue_magenta = 2131099685;
        public static int bright_grey = 2131099692;
        public static int colorAccent = 2131099706;
        public static int colorPrimary = 2131099707;
        public static int colorPrimaryDark = 2131099708;
        public static int dark_grey = 2131099722;
        public static int grey = 2131099770;
        public static int header_bg_gray = 2131099772;
        public static int light_black = 2131099775;
        public static int light_grey = 2131099777;
        public static int red = 2131100267;
        public static int red_selector = 2131100268;
        public static int selector_background = 2131100275;
        public static int selector_grey = 2131100276;
        public static int transparent_grey = 2131100295;
        public static int white = 2131100296;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int back_icon_size = 2131165271;
        public static int bottom_nav_height = 2131165274;
        public static int button_height = 2131165277;
        public static int button_height_small = 2131165278;
        public static int button_text_size = 2131165279;
        public static int divider_height = 2131165347;
        public static int divider_height_big = 2131165348;
        public static int divider_height_large = 2131165349;
        public static int divider_width = 2131165351;
        public static int edit_text_start_padding = 2131165352;
        public static int error_dialog_height = 2131165353;
        public static int error_dialog_width = 2131165354;
        public static int error_title_size = 2131165355;
        public static int forward_icon_size = 2131165360;
        public static int input_height = 2131165377;
        public static int input_text_size = 2131165378;
        public static int lateral_margin = 2131165382;
        public static int margin_top = 2131165543;
        public static int margin_top_big = 2131165544;
        public static int margin_top_small = 2131165545;
        public static int normal_text_size = 2131165786;
        public static int padding_lateral = 2131165807;
        public static int radius_default = 2131165819;
        public static int small_margin = 2131165825;
        public static int small_text_size = 2131165826;
        public static int sub_title_2_text_size = 2131165828;
        public static int sub_title_text_size = 2131165829;
        public static int tiny_margin = 2131165852;
        public static int title_2_text_size = 2131165855;
        public static int title_3_text_size = 2131165856;
        public static int title_margin_top = 2131165857;
        public static int title_text_size = 2131165858;
        public static int toolbar_bottom_padding = 2131165859;
        public static int toolbar_title_margin_end = 2131165860;
        public static int toolbar_title_margin_start = 2131165861;
        public static int toolbar_title_text_size = 2131165862;
        public static int two_buttons_error_dialog_height = 2131165871;
        public static int two_buttons_error_dialog_margin = 2131165872;
        public static int vertical_margin = 2131165873;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int edit_text_border = 2131230845;
        public static int fill_blue_magenta_view = 2131230846;
        public static int ic_arrow_back_white_24dp = 2131230854;
        public static int ic_arrow_down = 2131230855;
        public static int ic_arrow_next_white = 2131230857;
        public static int ic_arrow_up = 2131230858;
        public static int ic_back = 2131230859;
        public static int ic_compass = 2131230870;
        public static int ic_delete = 2131230871;
        public static int ic_event = 2131230873;
        public static int ic_heart_empty = 2131230877;
        public static int ic_heart_fill = 2131230878;
        public static int ic_info_v = 2131230880;
        public static int ic_menu_black_24dp = 2131230897;
        public static int ic_menu_camera = 2131230898;
        public static int ic_menu_gallery = 2131230899;
        public static int ic_menu_manage = 2131230900;
        public static int ic_menu_send = 2131230901;
        public static int ic_menu_share = 2131230902;
        public static int ic_menu_slideshow = 2131230903;
        public static int ic_next_black = 2131230909;
        public static int ic_offers = 2131230913;
        public static int ic_phone_white_24dp = 2131230914;
        public static int ic_search_white_36dp = 2131230919;
        public static int ic_service = 2131230920;
        public static int ic_share_white_36dp = 2131230921;
        public static int ic_shops = 2131230923;
        public static int no_img_fallback_img = 2131230959;
        public static int outline_blue_border = 2131230973;
        public static int outline_blue_magenta_border = 2131230974;
        public static int outline_red_border = 2131230975;
    }

    public static final class font {
        private font() {
        }

        public static int arialboldmt = 2131296256;
        public static int arialmt = 2131296257;
    }

    public static final class id {
        private id() {
        }

        public static int arrow_back = 2131361889;
        public static int btnDialogCancelButton = 2131361921;
        public static int btnDialogOkButton = 2131361922;
        public static int btnDialogYesButton = 2131361923;
        public static int custom_actionbar = 2131361995;
        public static int search = 2131362382;
        public static int title = 2131362492;
        public static int txtDialogMessage = 2131362530;
        public static int txtDialogTitle = 2131362531;
    }

    public static final class layout {
        private layout() {
        }

        public static int base_fragment_layout = 2131558436;
        public static int custom_actionbar = 2131558441;
        public static int divider = 2131558461;
        public static int fragment_dialog_error = 2131558472;
        public static int fragment_dialog_two_buttons = 2131558473;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
    }

    public static final class string {
        private string() {
        }

        public static int access_data = 2131951645;
        public static int account_details = 2131951646;
        public static int account_log_out_btn = 2131951647;
        public static int account_remove_btn = 2131951648;
        public static int account_title = 2131951649;
        public static int action_settings = 2131951650;
        public static int all_opening_hours = 2131951656;
        public static int allow_tracking = 2131951657;
        public static int app_name = 2131951660;
        public static int approach = 2131951662;
        public static int approach_and_contact = 2131951663;
        public static int back = 2131951664;
        public static int blog = 2131951666;
        public static int cancel = 2131951682;
        public static int categories = 2131951683;
        public static int center_base_url = 2131951684;
        public static int center_information = 2131951685;
        public static int centerplan = 2131951686;
        public static int choose_email_client = 2131951691;
        public static int choose_your_option = 2131951692;
        public static int close = 2131951694;
        public static int closed = 2131951695;
        public static int coupon = 2131951718;
        public static int creditcheck = 2131951719;
        public static int current = 2131951720;
        public static int dark_site_button_text = 2131951721;
        public static int dark_site_message = 2131951722;
        public static int dark_site_title = 2131951723;
        public static int data_details = 2131951724;
        public static int data_protection = 2131951725;
        public static int data_title = 2131951726;
        public static int default_lng_iso = 2131951730;
        public static int digital_mall = 2131951734;
        public static int enter_code_manually = 2131951736;
        public static int error_bad_request_message = 2131951737;
        public static int error_bad_request_title = 2131951738;
        public static int error_general_message = 2131951739;
        public static int error_general_title = 2131951740;
        public static int error_general_update_fail_message = 2131951741;
        public static int error_general_update_fail_title = 2131951742;
        public static int error_offline_message = 2131951744;
        public static int error_offline_title = 2131951745;
        public static int error_server_message = 2131951746;
        public static int error_server_title = 2131951747;
        public static int error_wrong_gutschein_url = 2131951748;
        public static int event = 2131951749;
        public static int extraordinary_opening_hours = 2131951752;
        public static int fail_to_delete_wish = 2131951755;
        public static int fail_to_handle_wish = 2131951756;
        public static int fail_to_load_content = 2131951757;
        public static int fail_to_load_wishlist = 2131951758;
        public static int fail_to_open_center_plan = 2131951759;
        public static int fail_to_open_details_wish = 2131951760;
        public static int fail_to_open_services = 2131951761;
        public static int friday_abbreviation = 2131951768;
        public static int gender_f = 2131951771;
        public static int gender_m = 2131951772;
        public static int gender_n = 2131951773;
        public static int help_contact_tab = 2131951780;
        public static int hint_first_name = 2131951783;
        public static int hint_last_name = 2131951784;
        public static int inspectdata_body = 2131951792;
        public static int inspectdata_subject = 2131951793;
        public static int lageplan = 2131951796;
        public static int legal_holiday = 2131951797;
        public static int log_out_fail_message = 2131951799;
        public static int login = 2131951800;
        public static int login_init_error = 2131951801;
        public static int mon_to_fri_symbol = 2131951839;
        public static int mon_to_sat_symbol = 2131951840;
        public static int monday_abbreviation = 2131951841;
        public static int my_profile_tab = 2131951878;
        public static int my_profile_title = 2131951879;
        public static int new_event_or_offer_channel_desc = 2131951882;
        public static int news = 2131951883;
        public static int news_and_events = 2131951884;
        public static int news_and_events_s = 2131951885;
        public static int no_record_found = 2131951886;
        public static int offer = 2131951888;
        public static int offers = 2131951889;
        public static int opening_hours = 2131951891;
        public static int oppening_hours = 2131951892;
        public static int order_articles = 2131951893;
        public static int order_attachment = 2131951894;
        public static int order_date = 2131951895;
        public static int order_number = 2131951896;
        public static int order_products = 2131951897;
        public static int order_status = 2131951898;
        public static int order_status_CAN = 2131951899;
        public static int order_status_COM = 2131951900;
        public static int order_status_FCL = 2131951901;
        public static int order_status_NEW = 2131951902;
        public static int order_status_NPU = 2131951903;
        public static int order_status_PAR = 2131951904;
        public static int order_status_PUP = 2131951905;
        public static int order_status_REJ = 2131951906;
        public static int order_status_RET = 2131951907;
        public static int order_sum = 2131951908;
        public static int orders_tab = 2131951909;
        public static int please_sign_in = 2131951917;
        public static int pref_locale = 2131951918;
        public static int products = 2131951920;
        public static int qr_code_scan = 2131951922;
        public static int rights = 2131951923;
        public static int salutation = 2131951924;
        public static int saturday_abbreviation = 2131951925;
        public static int save_in_calendar = 2131951926;
        public static int search = 2131951927;
        public static int services = 2131951931;
        public static int shops_and_restaurants = 2131951936;
        public static int shops_and_restaurants_s = 2131951937;
        public static int shops_with_diff_holidays = 2131951938;
        public static int shops_with_diff_opening_hours = 2131951939;
        public static int start_page = 2131951941;
        public static int sub_title_profile = 2131951943;
        public static int sunday_abbreviation = 2131951945;
        public static int teaser = 2131951950;
        public static int this_week = 2131951951;
        public static int thursday_abbreviation = 2131951952;
        public static int title_profile = 2131951953;
        public static int top_themes = 2131951954;
        public static int topic_name = 2131951955;
        public static int tuesday_abbreviation = 2131951957;
        public static int user_fail_to_authenticate = 2131951961;
        public static int view_data_btn = 2131951965;
        public static int vouchers = 2131951966;
        public static int vouchers_alt = 2131951967;
        public static int we_are_open_on = 2131951968;
        public static int we_are_open_on_1 = 2131951969;
        public static int wednesday_abbreviation = 2131951970;
        public static int wishlist = 2131951971;
        public static int wishlist_empty = 2131951972;
        public static int wishlist_subtitle = 2131951973;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme_AppBarOverlay = 2132017161;
        public static int Button_BlueMagenta = 2132017431;
        public static int EditText = 2132017436;
        public static int HomeHeaderLabel = 2132017441;
        public static int InputText = 2132017442;
        public static int NormalText = 2132017463;
        public static int OutlinedButton = 2132017466;
        public static int OutlinedButton_Small = 2132017467;
        public static int OutlinedButton_Small_BlueMagenta = 2132017468;
        public static int RadioButton = 2132017514;
        public static int SubtitleText2 = 2132017582;
        public static int TextButton = 2132017721;
        public static int TextButton_Blue = 2132017722;
        public static int TitleText = 2132017929;
        public static int TitleText3 = 2132017930;
    }
}
