package com.jalnoren.plugin.uninstallfeedback;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.jalnoren.plugin.uninstallfeedback";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "9.56.00.00";
  public static final int VERSION_CODE = 9560000;
}
