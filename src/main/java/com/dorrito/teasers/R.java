package com.dorrito.teasers;

public final class R {
  private R() {}

  public static final class id {
    public static int layoutTopThemes=0x7f0a0184;

    public static int progressBar=0x7f0a0221;

    public static int rvTopThemes=0x7f0a0241;

    public static int txtTopThemesLabel=0x7f0a0307;

    private id() {}
  }

  public static final class layout {
    public static int fragment_teasers=0x7f0d005b;

    private layout() {}
  }
}
