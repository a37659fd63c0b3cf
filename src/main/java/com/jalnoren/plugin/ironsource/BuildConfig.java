package com.jalnoren.plugin.ironsource;

/**
 * Auto-generated file. Do not modify!
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.jalnoren.plugin.ironsource";
  public static final int versionCode = 9550000;
  public static final String versionName = "9.55.00.00";
}
