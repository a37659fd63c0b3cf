/*
 * Static entry points that forward each setting to UmengHelper; init and the setters must run
 * before initUmeng, which reads them.
 */
package com.ralbetec.jalnoren.analysis.umeng;

public class UmengConfig {

    public static void init(boolean isDebugAppId) {
        UmengHelper.init(isDebugAppId);
    }

    public static void setUGame(boolean uGame) {
        UmengHelper.setUGame(uGame);
    }

    public static void setDebug(boolean debug) {
        UmengHelper.setDebug(debug);
    }

    public static void initUmeng() {
        UmengHelper.initUmeng();
    }
}
