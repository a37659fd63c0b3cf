package com.ralbetec.jalnoren.analysis.umeng;

/** Build values of this SDK module (Gradle wrote these). */
public final class BuildConfig {
    public static final int sdkVersionCode = 1320;
}
