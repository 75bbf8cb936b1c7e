package com.dorrito.settings;

public final class R {
  private R() {}
}
