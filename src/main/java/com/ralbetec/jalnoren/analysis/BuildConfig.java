package com.ralbetec.jalnoren.analysis;

/**
 * Build constants of this SDK library.
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 1320;
    public static final String sdkVersionName = "1.3.2-SNAPSHOT";
}
