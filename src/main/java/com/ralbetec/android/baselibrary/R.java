package com.ralbetec.android.baselibrary;

public final class R {
  private R() {}

  public static final class string {
    public static final int bb_app_language = 0x7f0f0059;

    private string() {}
  }
}
