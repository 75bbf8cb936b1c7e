package com.dorrito.shops.data;

public final class R {
  private R() {}
}
