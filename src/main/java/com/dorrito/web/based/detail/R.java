package com.dorrito.web.based.detail;

public final class R {
  private R() {}

  public static final class id {
    public static int body=0x7f0a0073;

    public static int btnOpenTracking=0x7f0a0084;

    public static int custom_actionbar=0x7f0a00cb;

    public static int dataProtectionFragment=0x7f0a00cf;

    public static int detailFragment=0x7f0a00dc;

    public static int detail_navigation=0x7f0a00dd;

    public static int layout_tracking_switch=0x7f0a018a;

    public static int progressIndicator=0x7f0a0223;

    private id() {}
  }

  public static final class layout {
    public static int fragment_data_protection=0x7f0d0046;

    public static int fragment_detail=0x7f0d0047;

    private layout() {}
  }

  public static final class navigation {
    public static int detail_navigation=0x7f100003;

    private navigation() {}
  }
}
