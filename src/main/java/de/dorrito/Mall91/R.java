package de.dorrito.Mall91;

public final class R {
  private R() {}

  public static final class color {
    public static int colorTransparent = 0x7f06003d;

    public static int darkSiteBackground = 0x7f060049;

    public static int light_gray = 0x7f060080;

    public static int slide_color = 0x7f060275;

    public static int splash_color = 0x7f060278;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 0x7f070052;

    public static int activity_vertical_margin = 0x7f070053;

    public static int app_bar_height = 0x7f070054;

    public static int appbar_padding_top = 0x7f070055;

    public static int fab_margin = 0x7f0700ac;

    public static int nav_header_height = 0x7f070256;

    public static int nav_header_vertical_spacing = 0x7f070257;

    public static int padding_larger = 0x7f07026d;

    public static int text_margin = 0x7f07029b;

    private dimen() {}
  }

  public static final class drawable {
    public static int bottom_round_corner_shape = 0x7f08005a;

    public static int ic_arrow_back_white_24dp = 0x7f080086;

    public static int ic_event_white_24dp = 0x7f08009a;

    public static int ic_explore_white_24dp = 0x7f08009b;

    public static int ic_home_black_24dp = 0x7f08009f;

    public static int ic_keyboard_arrow_down_black_24dp = 0x7f0800a3;

    public static int ic_keyboard_arrow_down_grey_500_24dp = 0x7f0800a4;

    public static int ic_keyboard_arrow_down_white_24dp = 0x7f0800a5;

    public static int ic_keyboard_arrow_right_grey_500_24dp = 0x7f0800a6;

    public static int ic_keyboard_arrow_right_white_24dp = 0x7f0800a7;

    public static int ic_keyboard_arrow_up_black_24dp = 0x7f0800a8;

    public static int ic_keyboard_arrow_up_grey_500_24dp = 0x7f0800a9;

    public static int ic_keyboard_arrow_up_white_24dp = 0x7f0800aa;

    public static int ic_launcher = 0x7f0800ac;

    public static int ic_launcher_round = 0x7f0800ad;

    public static int ic_menu_camera = 0x7f0800b2;

    public static int ic_menu_gallery = 0x7f0800b3;

    public static int ic_menu_manage = 0x7f0800b4;

    public static int ic_menu_send = 0x7f0800b5;

    public static int ic_menu_share = 0x7f0800b6;

    public static int ic_menu_slideshow = 0x7f0800b7;

    public static int ic_more_horiz_black_24dp = 0x7f0800b8;

    public static int ic_notification = 0x7f0800be;

    public static int ic_notification_round = 0x7f0800bf;

    public static int ic_offer_white_24dp = 0x7f0800c0;

    public static int ic_priority_high_black_24dp = 0x7f0800c5;

    public static int ic_search_white_36dp = 0x7f0800c7;

    public static int ic_shopping_basket_white_24dp = 0x7f0800ca;

    public static int ic_style_black_24dp = 0x7f0800cc;

    public static int ic_switch_camera_white_48dp = 0x7f0800cd;

    public static int ic_switch_camera_white_48dp_inset = 0x7f0800ce;

    public static int img_stage_center = 0x7f0800cf;

    public static int line = 0x7f0800d0;

    public static int line_drawable = 0x7f0800d1;

    public static int roundedbutton = 0x7f080101;

    public static int side_nav_bar = 0x7f080102;

    public static int splashscreen = 0x7f080103;

    public static int tab_border = 0x7f080104;

    public static int thumb = 0x7f080107;

    public static int thumb_drawable = 0x7f080108;

    public static int toggle_style = 0x7f080109;

    public static int top_round_corner_shape = 0x7f08010c;

    private drawable() {}
  }

  public static final class id {
    public static int action_settings = 0x7f0a0049;

    public static int app_navigation = 0x7f0a005e;

    public static int blog_abstract = 0x7f0a0071;

    public static int blog_title = 0x7f0a0072;

    public static int bottomNavigation = 0x7f0a0075;

    public static int card_view = 0x7f0a0099;

    public static int control = 0x7f0a00c4;

    public static int custom_actionbar = 0x7f0a00cb;

    public static int darkSiteFragment = 0x7f0a00ce;

    public static int facingSwitch = 0x7f0a0115;

    public static int fireFaceOverlay = 0x7f0a011b;

    public static int firePreview = 0x7f0a011c;

    public static int fireTopLayout = 0x7f0a011d;

    public static int img = 0x7f0a014b;

    public static int img_splash = 0x7f0a0160;

    public static int info_text = 0x7f0a0164;

    public static int item_date = 0x7f0a016b;

    public static int item_name = 0x7f0a016c;

    public static int item_sender = 0x7f0a016d;

    public static int item_status = 0x7f0a016e;

    public static int layoutInfo = 0x7f0a017d;

    public static int layout_bg = 0x7f0a0186;

    public static int layout_status_date = 0x7f0a0189;

    public static int list_view = 0x7f0a0195;

    public static int livePreviewFragment = 0x7f0a0196;

    public static int loading = 0x7f0a0197;

    public static int messageTextView = 0x7f0a01b6;

    public static int nav_approach = 0x7f0a01d9;

    public static int nav_barcode = 0x7f0a01da;

    public static int nav_blog = 0x7f0a01db;

    public static int nav_camera = 0x7f0a01dc;

    public static int nav_center = 0x7f0a01dd;

    public static int nav_center_plan = 0x7f0a01de;

    public static int nav_data_security = 0x7f0a01e0;

    public static int nav_gallery = 0x7f0a01e1;

    public static int nav_gutscheine = 0x7f0a01e2;

    public static int nav_host_fragment = 0x7f0a01e3;

    public static int nav_manage = 0x7f0a01e5;

    public static int nav_news_and_events = 0x7f0a01e6;

    public static int nav_offers = 0x7f0a01e7;

    public static int nav_oppening_hours = 0x7f0a01e8;

    public static int nav_products = 0x7f0a01e9;

    public static int nav_rights = 0x7f0a01ea;

    public static int nav_send = 0x7f0a01eb;

    public static int nav_services = 0x7f0a01ec;

    public static int nav_share = 0x7f0a01ed;

    public static int nav_shops = 0x7f0a01ee;

    public static int nav_slideshow = 0x7f0a01ef;

    public static int nav_this_week = 0x7f0a01f0;

    public static int recycler_list = 0x7f0a022f;

    public static int recycler_view = 0x7f0a0230;

    public static int rvTiles = 0x7f0a0240;

    public static int spinner = 0x7f0a0277;

    public static int splashFragment = 0x7f0a0278;

    public static int splash_image = 0x7f0a0279;

    public static int splash_video = 0x7f0a027a;

    public static int text = 0x7f0a02aa;

    public static int topbar = 0x7f0a02c4;

    public static int txtEmpty = 0x7f0a02e4;

    private id() {}
  }

  public static final class layout {
    public static int activity_live_preview = 0x7f0d001d;

    public static int activity_splash_screen = 0x7f0d001e;

    public static int activity_start = 0x7f0d001f;

    public static int dialog_dark_site = 0x7f0d003a;

    public static int fragment_blogs_list = 0x7f0d0041;

    public static int fragment_dark_site = 0x7f0d0045;

    public static int fragment_more = 0x7f0d004e;

    public static int fragment_navigation = 0x7f0d0050;

    public static int fragment_sub_content = 0x7f0d0059;

    public static int list_item = 0x7f0d0062;

    public static int list_item_blogentry = 0x7f0d0063;

    public static int news_item_layout = 0x7f0d0097;

    public static int news_item_layout3 = 0x7f0d0098;

    public static int newsevents_layout = 0x7f0d0099;

    private layout() {}
  }

  public static final class menu {
    public static int activity_navigation_drawer = 0x7f0e0000;

    public static int activity_start_drawer = 0x7f0e0001;

    public static int navigation = 0x7f0e0002;

    public static int start = 0x7f0e0003;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class navigation {
    public static int app_navigation = 0x7f100000;

    private navigation() {}
  }

  public static final class raw {
    public static int splashscreen_video = 0x7f120004;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f13002c;

    public static int base_url = 0x7f130031;

    public static int center_base_url = 0x7f130044;

    public static int com_crashlytics_android_build_id = 0x7f130050;

    public static int default_lng_iso = 0x7f130072;

    public static int default_web_client_id = 0x7f130073;

    public static int firebase_database_url = 0x7f130093;

    public static int gcm_defaultSenderId = 0x7f130099;

    public static int google_api_key = 0x7f13009e;

    public static int google_app_id = 0x7f13009f;

    public static int google_crash_reporting_api_key = 0x7f1300a0;

    public static int google_storage_bucket = 0x7f1300a1;

    public static int guthaben_fragen_url = 0x7f1300a2;

    public static int has_video_splash = 0x7f1300a3;

    public static int package_name = 0x7f130126;

    public static int project_id = 0x7f130131;

    public static int topic_name = 0x7f130153;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f140008;

    public static int AppTheme_NoActionBar = 0x7f14000a;

    public static int AppTheme_NoActionBar_AppBarOverlay = 0x7f14000b;

    public static int AppTheme_NoActionBar_PopupOverlay = 0x7f14000c;

    public static int AppTheme_PopupOverlay = 0x7f14000d;

    public static int DarkSiteDialogTheme = 0x7f14011b;

    public static int OpeningHoursInfo = 0x7f140138;

    public static int OpeningHoursSubHeader = 0x7f140139;

    private style() {}
  }

  public static final class xml {
    public static int file_paths = 0x7f160000;

    public static int network_security_config = 0x7f160001;

    public static int provider_paths = 0x7f160002;

    private xml() {}
  }
}
