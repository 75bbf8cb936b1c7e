package com.dorrito.wishlist;

public final class R {
  private R() {}

  public static final class color {
    public static int wish_basic_color=0x7f060289;

    public static int wish_text_color=0x7f06028a;

    private color() {}
  }

  public static final class dimen {
    public static int header_image_size=0x7f0700b1;

    public static int no_wishes_heart_size=0x7f070258;

    public static int no_wishes_text_margin_top=0x7f070259;

    public static int wish_card_lateral_padding=0x7f0702b2;

    public static int wish_title_margin_top=0x7f0702b5;

    public static int wishes_header_margin_bottom=0x7f0702b6;

    public static int wishes_image_height=0x7f0702b7;

    public static int wishes_margin_bottom=0x7f0702b8;

    private dimen() {}
  }

  public static final class drawable {
    public static int header_wishlist=0x7f080082;

    public static int ic_circle_delete=0x7f080093;

    public static int ic_circle_heart=0x7f080094;

    public static int ic_heart_clipart=0x7f08009c;

    private drawable() {}
  }

  public static final class id {
    public static int btnAction=0x7f0a0080;

    public static int dividerSubTitle=0x7f0a00eb;

    public static int dividerTitle=0x7f0a00ec;

    public static int imgDelete=0x7f0a0150;

    public static int imgHeader=0x7f0a0151;

    public static int imgHeart=0x7f0a0152;

    public static int layoutNoWishes=0x7f0a017f;

    public static int layoutWish=0x7f0a0185;

    public static int loading=0x7f0a0197;

    public static int rvActions=0x7f0a0239;

    public static int rvWishes=0x7f0a0242;

    public static int scrollView=0x7f0a024b;

    public static int txtDate=0x7f0a02df;

    public static int txtDescription=0x7f0a02e1;

    public static int txtEmpty=0x7f0a02e4;

    public static int txtSubTitle=0x7f0a0301;

    public static int txtTitle=0x7f0a0306;

    public static int txtType=0x7f0a0309;

    public static int wishlistFragment=0x7f0a0323;

    public static int wishlist_navigation=0x7f0a0324;

    private id() {}
  }

  public static final class layout {
    public static int action_layout=0x7f0d001c;

    public static int fragment_wishlist=0x7f0d005d;

    public static int wish_layout=0x7f0d00d1;

    private layout() {}
  }

  public static final class navigation {
    public static int wishlist_navigation=0x7f10000b;

    private navigation() {}
  }
}
