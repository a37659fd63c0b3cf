package com.ralbetec.jalnoren.account.ui.mamale;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.account.ui.mamale";
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.account.ui.mamale";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 105000;
  public static final String VERSION_NAME = "1.5.0";
  // Fields from the variant
  public static final String sdkVersion = "1.5.0-SNAPSHOT";
}
