package com.ralbetec.jalnoren.cocos2dx;

/**
 * Build constants of this SDK library (version as BBCocos2dxModule reports it: 1.2.4.0).
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 1240;
    public static final String sdkVersionName = "1.2.4.0";
}
