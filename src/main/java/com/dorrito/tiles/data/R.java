package com.dorrito.tiles.data;

public final class R {
  private R() {}
}
