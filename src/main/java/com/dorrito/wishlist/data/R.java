package com.dorrito.wishlist.data;

public final class R {
  private R() {}
}
