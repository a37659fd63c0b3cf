package com.jalnoren.plugin.aiolos;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalnoren.plugin.aiolos";
  public static final int VERSION_CODE = 9560000;
  public static final String VERSION_NAME = "9.56.00.00";
}
