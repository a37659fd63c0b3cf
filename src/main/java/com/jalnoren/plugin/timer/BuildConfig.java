package com.jalnoren.plugin.timer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.jalnoren.plugin.timer";
  public static final int versionCode = 9560000;
  public static final String versionName = "9.56.00.00";
}
