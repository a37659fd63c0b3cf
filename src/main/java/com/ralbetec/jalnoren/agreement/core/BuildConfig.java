package com.ralbetec.jalnoren.agreement.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.agreement.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "normal";
    public static final int VERSION_CODE = 20005;
    public static final String VERSION_NAME = "2.0.5";
    // Fields from the variant
    public static final String BUILD_TIME = "1617691594";
}
