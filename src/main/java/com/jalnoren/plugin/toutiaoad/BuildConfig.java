package com.jalnoren.plugin.toutiaoad;

public final class BuildConfig {
  public static final boolean isDebug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.jalnoren.plugin.toutiaoad";
  public static final int versionCode = 9560000;
  public static final String versionName = "9.56.00.00";
}
