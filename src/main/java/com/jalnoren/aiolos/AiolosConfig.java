/*
 * Process-wide holder. Static fields carry the settings and the device and app values that
 * Aiolos.startup fills and the report code reads. The single instance wraps the current
 * AiolosConfigBuild for the few settings read through getters. Aiolos.startup replaces that build,
 * so until then the getters return a fresh build's defaults.
 */
package com.jalnoren.aiolos;

/** The SDK's settings and the device/app values the reports carry. */
public class AiolosConfig {
    // cipher names for AesCrypto, DES-encrypted with the key AesCrypto.init uses
    public static byte[] encryptedAlgorithm = {-68, -95, -64, -13, -1, -22, -4, -6};
    public static byte[] encryptedTransformation = {11, 67, -44, 103, -82, -117, -125, -10, 91, -120,
            46, -3, 8, 106, -113, -44, 7, -127, -62, -116, 116, 49, 98, -92};

    public static boolean logEnabled;
    public static boolean isDebug;
    public static boolean gaidEnabled;
    public static String appKey = "";
    public static String channelCode = "";
    public static String subChannelCode = "";
    public static String platform = "";
    public static String platform2 = "";
    public static String projectId = "";
    public static String productId = "";
    public static String packageName = "";
    public static String appVersion = "";
    public static String versionName = "";
    public static String version = "";
    public static String verCode = "";
    public static String verId = "";
    public static String deviceId = "";
    public static String deviceIdType = "";
    public static String oaid = "";
    public static String aaid = "";
    public static String vaid = "";
    public static String googleId = "";
    public static String openId = "";
    public static String gid = "";
    public static String caseId = "";
    public static String appLang = "";
    public static String deviceLang = "";
    public static String deviceModel = "";
    public static String deviceType = "";
    public static String devType = "";
    public static String systemType = "android";
    public static String dvt = "android";
    public static String osVersion = "";
    public static String screenWidth = "";
    public static String screenHeight = "";
    /**
     * Copied from the build at startup; 0 unless set there.
     */
    public static long accountId;
    /** Seconds in the background after which a return starts a new session. */
    public static long baseInterval = 30;
    public static long intervalMultiplier = 10;
    /** Seconds in the background after which a return repeats the init/device decision. */
    public static long reportThreshold = 1800;

    private static final AiolosConfig instance = new AiolosConfig();
    /**
     * Package-private so Aiolos.startup can swap in its build. The default build gives
     * clearEventDataSize 10, with enableToInit and the collection flags true.
     */
    AiolosConfigBuild build = new AiolosConfigBuild();

    /**
     * getConfig, getInitConfig and getInstance all return the same object.
     */
    public static AiolosConfig getConfig() {
        return instance;
    }

    public static AiolosConfig getInitConfig() {
        return instance;
    }

    public static AiolosConfig getInstance() {
        return instance;
    }

    /**
     * Fixed at true; no setting changes it.
     */
    public boolean isEnCodeRequestData() {
        return true;
    }

    /** Key of the older SDK's stored data; none here, so nothing is migrated. */
    public String getXxteaKey() {
        return "";
    }

    /**
     * The three timeouts are fixed at 15 and do not depend on the build.
     */
    public int getConnectTimeout() {
        return 15;
    }

    public int getReadTimeout() {
        return 15;
    }

    public int getWriteTimeout() {
        return 15;
    }

    /** Megabytes of cached events above which the cache is dropped. */
    public int getClearEventDataSize() {
        return build.clearEventDataSize;
    }

    public boolean isEnableToInit() {
        return build.enableToInit;
    }

    public boolean isAllowToCollectGoogleAdId() {
        return build.allowToCollectGoogleAdId;
    }
}
