package com.dorrito.teasers.data;

public final class R {
  private R() {}
}
