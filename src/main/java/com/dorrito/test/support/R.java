package com.dorrito.test.support;

public final class R {
  private R() {}
}
