package com.ralbetec.jalnoren.thread;

/**
 * Build constants of this SDK library.
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 1;
    public static final String sdkVersionName = "1.0.0";
}
