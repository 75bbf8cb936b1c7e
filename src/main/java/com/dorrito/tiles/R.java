package com.dorrito.tiles;

public final class R {
  private R() {}

  public static final class dimen {
    public static int wish_margin=0x7f0702b3;

    public static int wish_size=0x7f0702b4;

    private dimen() {}
  }

  public static final class drawable {
    public static int black_transparent_bg=0x7f080059;

    private drawable() {}
  }

  public static final class id {
    public static int banner=0x7f0a0069;

    public static int cardViewTile=0x7f0a0096;

    public static int card_event_detail_btn=0x7f0a0098;

    public static int custom_actionbar=0x7f0a00cb;

    public static int divider=0x7f0a00e8;

    public static int eventDetailFragment=0x7f0a010f;

    public static int event_detail_btn=0x7f0a0110;

    public static int imgHeart=0x7f0a0152;

    public static int imgShare=0x7f0a015a;

    public static int imgTile=0x7f0a015d;

    public static int layoutDetailBtn=0x7f0a0178;

    public static int layoutInfo=0x7f0a017d;

    public static int layoutTile=0x7f0a0183;

    public static int loading=0x7f0a0197;

    public static int progress_bar=0x7f0a0224;

    public static int rvTiles=0x7f0a0240;

    public static int swipeRefresh=0x7f0a0291;

    public static int tiles_navigation=0x7f0a02ba;

    public static int txtDate=0x7f0a02df;

    public static int txtEmpty=0x7f0a02e4;

    public static int txtName=0x7f0a02e7;

    public static int txtSender=0x7f0a02f7;

    public static int txtStatus=0x7f0a02fd;

    public static int txtSubtitle=0x7f0a0302;

    public static int webViewBody=0x7f0a031d;

    private id() {}
  }

  public static final class layout {
    public static int fragment_event_detail=0x7f0d004a;

    public static int fragment_tile=0x7f0d005c;

    public static int tile_layout=0x7f0d00d0;

    private layout() {}
  }

  public static final class navigation {
    public static int tiles_navigation=0x7f10000a;

    private navigation() {}
  }
}
