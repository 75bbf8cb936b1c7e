package com.dorrito.user.data;

public final class R {
  private R() {}
}
