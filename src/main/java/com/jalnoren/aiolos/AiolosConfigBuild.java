/*
 * Start-up options with plain setters and no checks. Aiolos.startup copies most fields into
 * AiolosConfig's statics once, so later setter calls do not reach those copies. AiolosConfig's
 * getters and Aiolos.isAllowToCollectAndroidId read their flags from the build itself.
 */
package com.jalnoren.aiolos;

/** Start-up settings handed to Aiolos.startup (filled by AiolosHelper from AiolosCustomConfig). */
public class AiolosConfigBuild {
    /**
     * Strings start as "", so unset options never reach AiolosConfig as null; a setter given null
     * still stores null.
     */
    String appKey = "";
    String channel = "";
    String platform = "";
    String platform2 = "";
    String projectID = "";
    String productID = "";
    String deviceType = "";
    /**
     * When true, Aiolos registers no lifecycle callbacks, and the app must forward them.
     */
    boolean lifeCycleFromApp;
    /**
     * Init and identifier collection stay allowed unless turned off here.
     */
    boolean enableToInit = true;
    boolean disableAntiDebug;
    boolean allowToCollectAndroidId = true;
    boolean allowToCollectGoogleAdId = true;
    boolean debug;
    long accountId;
    int eventArgLength;
    /**
     * Megabyte limit read by AiolosConfig.getClearEventDataSize; 10 unless set.
     */
    int clearEventDataSize = 10;

    public AiolosConfigBuild() {
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLifeCycleFromApp(boolean lifeCycleFromApp) {
        this.lifeCycleFromApp = lifeCycleFromApp;
    }

    public void setEnableToInit(boolean enableToInit) {
        this.enableToInit = enableToInit;
    }

    public void setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
    }

    public void setAllowToCollectAndroidId(boolean allowToCollectAndroidId) {
        this.allowToCollectAndroidId = allowToCollectAndroidId;
    }

    public void setAllowToCollectGoogleAdId(boolean allowToCollectGoogleAdId) {
        this.allowToCollectGoogleAdId = allowToCollectGoogleAdId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setEventArgLength(int eventArgLength) {
        this.eventArgLength = eventArgLength;
    }

    public void setClearEventDataSize(int clearEventDataSize) {
        this.clearEventDataSize = clearEventDataSize;
    }
}
