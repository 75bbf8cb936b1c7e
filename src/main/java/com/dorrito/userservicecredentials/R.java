package com.dorrito.userservicecredentials;

public final class R {
  private R() {}
}
