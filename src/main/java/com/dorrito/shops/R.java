package com.dorrito.shops;

public final class R {
  private R() {}

  public static final class dimen {
    public static int heart_icon_margin=0x7f0700b2;

    public static int heart_icon_size=0x7f0700b3;

    public static int logo_icon_size=0x7f0700c7;

    public static int name_padding=0x7f070254;

    public static int name_start_margin=0x7f070255;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_access_time_white_24dp=0x7f080085;

    public static int ic_browse_24dp=0x7f08008c;

    public static int ic_info_white_24dp=0x7f0800a1;

    public static int ic_place_white_24dp=0x7f0800c4;

    public static int ic_search_gray_24dp=0x7f0800c6;

    private drawable() {}
  }

  public static final class id {
    public static int appbar=0x7f0a005f;

    public static int cardViewBrowse=0x7f0a008f;

    public static int cardViewCall=0x7f0a0090;

    public static int card_count=0x7f0a0097;

    public static int cat_type_spinner=0x7f0a009b;

    public static int category_name=0x7f0a009c;

    public static int container_view_pager=0x7f0a00bd;

    public static int custom_actionbar=0x7f0a00cb;

    public static int divider=0x7f0a00e8;

    public static int divider1=0x7f0a00e9;

    public static int divider2=0x7f0a00ea;

    public static int expandableListView=0x7f0a0113;

    public static int imgBanner=0x7f0a014d;

    public static int imgHeart=0x7f0a0152;

    public static int imgLogo=0x7f0a0154;

    public static int imgOpeningHours=0x7f0a0157;

    public static int imgPosition=0x7f0a0158;

    public static int imgSpecialDay=0x7f0a015c;

    public static int layoutBottomBar=0x7f0a0175;

    public static int layoutContent=0x7f0a0176;

    public static int loading=0x7f0a0197;

    public static int main_coordinatorlayout_content=0x7f0a019b;

    public static int recycler_list=0x7f0a022f;

    public static int shopDetailFragment=0x7f0a0261;

    public static int shop_search=0x7f0a0262;

    public static int shopsAndGastronomieFragment=0x7f0a0263;

    public static int shops_count=0x7f0a0264;

    public static int shops_navigation=0x7f0a0265;

    public static int swiperefresh=0x7f0a0292;

    public static int tabs=0x7f0a0296;

    public static int txtAllOpeningHours=0x7f0a02d7;

    public static int txtDescription=0x7f0a02e1;

    public static int txtName=0x7f0a02e7;

    public static int txtOpeningHours=0x7f0a02ec;

    public static int txtPosition=0x7f0a02f0;

    public static int txtSpecialDay=0x7f0a02fc;

    public static int txtStoreFloor=0x7f0a02ff;

    public static int txtStoreName=0x7f0a0300;

    public static int webViewCenterPlan=0x7f0a031e;

    private id() {}
  }

  public static final class layout {
    public static int fragment_shop_detail=0x7f0d0055;

    public static int fragment_shops_and_gastronomie=0x7f0d0056;

    public static int fragment_shops_category_list=0x7f0d0057;

    public static int fragment_shops_list=0x7f0d0058;

    public static int list_item_shop=0x7f0d0064;

    public static int list_item_shop_category=0x7f0d0065;

    private layout() {}
  }

  public static final class navigation {
    public static int shops_navigation=0x7f100009;

    private navigation() {}
  }

  public static final class string {
    public static int format_date_name_opening=0x7f130094;

    public static int format_opening_name_opening=0x7f130095;

    public static int format_opening_name_opening_second_opening=0x7f130096;

    public static int format_opening_opening_second_opening=0x7f130097;

    public static int shops=0x7f13013f;

    private string() {}
  }
}
