package com.github.quatezo.toothpick.smoothie_lifecycle;

public final class R {
  private R() {}

  public static final class attr {
    public static int alpha=0x7f040034;

    public static int coordinatorLayoutStyle=0x7f04012d;

    public static int font=0x7f0401e3;

    public static int fontProviderAuthority=0x7f0401e5;

    public static int fontProviderCerts=0x7f0401e6;

    public static int fontProviderFetchStrategy=0x7f0401e8;

    public static int fontProviderFetchTimeout=0x7f0401e9;

    public static int fontProviderPackage=0x7f0401ea;

    public static int fontProviderQuery=0x7f0401eb;

    public static int fontStyle=0x7f0401ed;

    public static int fontVariationSettings=0x7f0401ee;

    public static int fontWeight=0x7f0401ef;

    public static int keylines=0x7f04024f;

    public static int layout_anchor=0x7f04025b;

    public static int layout_anchorGravity=0x7f04025c;

    public static int layout_behavior=0x7f04025d;

    public static int layout_dodgeInsetEdges=0x7f040291;

    public static int layout_insetEdge=0x7f04029c;

    public static int layout_keyline=0x7f04029d;

    public static int statusBarBackground=0x7f0403e2;

    public static int ttcIndex=0x7f0404a5;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter=0x7f06025e;

    public static int notification_icon_bg_color=0x7f06025f;

    public static int notification_material_background_media_default_color=0x7f060260;

    public static int primary_text_default_material_dark=0x7f060266;

    public static int ripple_material_light=0x7f06026e;

    public static int secondary_text_default_material_dark=0x7f06026f;

    public static int secondary_text_default_material_light=0x7f060270;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material=0x7f070067;

    public static int compat_button_inset_vertical_material=0x7f070068;

    public static int compat_button_padding_horizontal_material=0x7f070069;

    public static int compat_button_padding_vertical_material=0x7f07006a;

    public static int compat_control_corner_material=0x7f07006b;

    public static int compat_notification_large_icon_max_height=0x7f07006c;

    public static int compat_notification_large_icon_max_width=0x7f07006d;

    public static int notification_action_icon_size=0x7f07025b;

    public static int notification_action_text_size=0x7f07025c;

    public static int notification_big_circle_margin=0x7f07025d;

    public static int notification_content_margin_start=0x7f07025e;

    public static int notification_large_icon_height=0x7f07025f;

    public static int notification_large_icon_width=0x7f070260;

    public static int notification_main_column_padding_top=0x7f070261;

    public static int notification_media_narrow_margin=0x7f070262;

    public static int notification_right_icon_size=0x7f070263;

    public static int notification_right_side_padding_top=0x7f070264;

    public static int notification_small_icon_background_padding=0x7f070265;

    public static int notification_small_icon_size_as_large=0x7f070266;

    public static int notification_subtext_size=0x7f070267;

    public static int notification_top_pad=0x7f070268;

    public static int notification_top_pad_large_text=0x7f070269;

    public static int subtitle_corner_radius=0x7f070288;

    public static int subtitle_outline_width=0x7f070289;

    public static int subtitle_shadow_offset=0x7f07028a;

    public static int subtitle_shadow_radius=0x7f07028b;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background=0x7f0800f0;

    public static int notification_bg=0x7f0800f1;

    public static int notification_bg_low=0x7f0800f2;

    public static int notification_bg_low_normal=0x7f0800f3;

    public static int notification_bg_low_pressed=0x7f0800f4;

    public static int notification_bg_normal=0x7f0800f5;

    public static int notification_bg_normal_pressed=0x7f0800f6;

    public static int notification_icon_background=0x7f0800f7;

    public static int notification_template_icon_bg=0x7f0800f9;

    public static int notification_template_icon_low_bg=0x7f0800fa;

    public static int notification_tile_bg=0x7f0800fb;

    public static int notify_panel_notification_icon_bg=0x7f0800fc;

    private drawable() {}
  }

  public static final class id {
    public static int action0=0x7f0a0031;

    public static int action_container=0x7f0a003d;

    public static int action_divider=0x7f0a003f;

    public static int action_image=0x7f0a0040;

    public static int action_text=0x7f0a004b;

    public static int actions=0x7f0a004c;

    public static int async=0x7f0a0063;

    public static int blocking=0x7f0a0070;

    public static int bottom=0x7f0a0074;

    public static int cancel_action=0x7f0a008d;

    public static int chronometer=0x7f0a00ae;

    public static int end=0x7f0a010a;

    public static int end_padder=0x7f0a010c;

    public static int forever=0x7f0a0126;

    public static int icon=0x7f0a0143;

    public static int icon_group=0x7f0a0145;

    public static int info=0x7f0a0163;

    public static int italic=0x7f0a016a;

    public static int left=0x7f0a018b;

    public static int line1=0x7f0a018f;

    public static int line3=0x7f0a0190;

    public static int media_actions=0x7f0a01b3;

    public static int none=0x7f0a01ff;

    public static int normal=0x7f0a0200;

    public static int notification_background=0x7f0a0202;

    public static int notification_main_column=0x7f0a0203;

    public static int notification_main_column_container=0x7f0a0204;

    public static int right=0x7f0a0232;

    public static int right_icon=0x7f0a0234;

    public static int right_side=0x7f0a0235;

    public static int start=0x7f0a0285;

    public static int status_bar_latest_event_content=0x7f0a028b;

    public static int tag_transition_group=0x7f0a02a2;

    public static int tag_unhandled_key_event_manager=0x7f0a02a3;

    public static int tag_unhandled_key_listeners=0x7f0a02a4;

    public static int text=0x7f0a02aa;

    public static int text2=0x7f0a02ab;

    public static int time=0x7f0a02bb;

    public static int title=0x7f0a02bc;

    public static int top=0x7f0a02c1;

    private id() {}
  }

  public static final class integer {
    public static int cancel_button_image_alpha=0x7f0b0004;

    public static int status_bar_notification_info_maxnum=0x7f0b0038;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action=0x7f0d009a;

    public static int notification_action_tombstone=0x7f0d009b;

    public static int notification_media_action=0x7f0d009c;

    public static int notification_media_cancel_action=0x7f0d009d;

    public static int notification_template_big_media=0x7f0d009e;

    public static int notification_template_big_media_custom=0x7f0d009f;

    public static int notification_template_big_media_narrow=0x7f0d00a0;

    public static int notification_template_big_media_narrow_custom=0x7f0d00a1;

    public static int notification_template_custom_big=0x7f0d00a2;

    public static int notification_template_icon_group=0x7f0d00a3;

    public static int notification_template_lines_media=0x7f0d00a4;

    public static int notification_template_media=0x7f0d00a5;

    public static int notification_template_media_custom=0x7f0d00a6;

    public static int notification_template_part_chronometer=0x7f0d00a7;

    public static int notification_template_part_time=0x7f0d00a8;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow=0x7f130146;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification=0x7f1401ea;

    public static int TextAppearance_Compat_Notification_Info=0x7f1401eb;

    public static int TextAppearance_Compat_Notification_Info_Media=0x7f1401ec;

    public static int TextAppearance_Compat_Notification_Line2=0x7f1401ed;

    public static int TextAppearance_Compat_Notification_Line2_Media=0x7f1401ee;

    public static int TextAppearance_Compat_Notification_Media=0x7f1401ef;

    public static int TextAppearance_Compat_Notification_Time=0x7f1401f0;

    public static int TextAppearance_Compat_Notification_Time_Media=0x7f1401f1;

    public static int TextAppearance_Compat_Notification_Title=0x7f1401f2;

    public static int TextAppearance_Compat_Notification_Title_Media=0x7f1401f3;

    public static int Widget_Compat_NotificationActionContainer=0x7f140354;

    public static int Widget_Compat_NotificationActionText=0x7f140355;

    public static int Widget_Support_CoordinatorLayout=0x7f140466;

    private style() {}
  }

  public static final class styleable {
    public static int[] ColorStateListItem;

    public static int ColorStateListItem_alpha=3;

    public static int ColorStateListItem_android_alpha=1;

    public static int ColorStateListItem_android_color=0;

    public static int ColorStateListItem_android_lStar=2;

    public static int ColorStateListItem_lStar=4;

    public static int[] CoordinatorLayout;

    public static int[] CoordinatorLayout_Layout;

    public static int CoordinatorLayout_Layout_android_layout_gravity=0;

    public static int CoordinatorLayout_Layout_layout_anchor=1;

    public static int CoordinatorLayout_Layout_layout_anchorGravity=2;

    public static int CoordinatorLayout_Layout_layout_behavior=3;

    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;

    public static int CoordinatorLayout_Layout_layout_insetEdge=5;

    public static int CoordinatorLayout_Layout_layout_keyline=6;

    public static int CoordinatorLayout_keylines=0;

    public static int CoordinatorLayout_statusBarBackground=1;

    public static int[] FontFamily;

    public static int[] FontFamilyFont;

    public static int FontFamilyFont_android_font=0;

    public static int FontFamilyFont_android_fontStyle=2;

    public static int FontFamilyFont_android_fontVariationSettings=4;

    public static int FontFamilyFont_android_fontWeight=1;

    public static int FontFamilyFont_android_ttcIndex=3;

    public static int FontFamilyFont_font=5;

    public static int FontFamilyFont_fontStyle=6;

    public static int FontFamilyFont_fontVariationSettings=7;

    public static int FontFamilyFont_fontWeight=8;

    public static int FontFamilyFont_ttcIndex=9;

    public static int FontFamily_fontProviderAuthority=0;

    public static int FontFamily_fontProviderCerts=1;

    public static int FontFamily_fontProviderFallbackQuery=2;

    public static int FontFamily_fontProviderFetchStrategy=3;

    public static int FontFamily_fontProviderFetchTimeout=4;

    public static int FontFamily_fontProviderPackage=5;

    public static int FontFamily_fontProviderQuery=6;

    public static int FontFamily_fontProviderSystemFontFamily=7;

    public static int[] GradientColor;

    public static int GradientColorItem_android_color=0;

    public static int GradientColorItem_android_offset=1;

    public static int[] GradientColorItem;

    public static int GradientColor_android_centerColor=7;

    public static int GradientColor_android_centerX=3;

    public static int GradientColor_android_centerY=4;

    public static int GradientColor_android_endColor=1;

    public static int GradientColor_android_endX=10;

    public static int GradientColor_android_endY=11;

    public static int GradientColor_android_gradientRadius=5;

    public static int GradientColor_android_startColor=0;

    public static int GradientColor_android_startX=8;

    public static int GradientColor_android_startY=9;

    public static int GradientColor_android_tileMode=6;

    public static int GradientColor_android_type=2;

    static {
      ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 0x7f040034, 0x7f040250 };
      CoordinatorLayout = new int[] { 0x7f04024f, 0x7f0403e2 };
      CoordinatorLayout_Layout = new int[] { 16842931, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f040291, 0x7f04029c, 0x7f04029d };
      FontFamily = new int[] { 0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec };
      FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 0x7f0401e3, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0404a5 };
      GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
      GradientColorItem = new int[] { 16843173, 16844052 };
    }

    private styleable() {}
  }
}
