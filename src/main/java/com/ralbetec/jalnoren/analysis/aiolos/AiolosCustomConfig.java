/*
 * Mutable, chainable settings for the Aiolos SDK: each setter stores a value and returns this.
 * AiolosHelper.aiolosInit later copies the package-visible fields straight into an
 * AiolosConfigBuild. Values take effect only if this instance is the one AiolosHelper holds and
 * they are set before start-up. The account id is the exception, since it travels through shared
 * preferences instead of the field.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

/**
 * 功能：经分配置自定义类
 */
public final class AiolosCustomConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    String appKey;
    String channel;
    String platform;
    String platform2;
    String projectId;
    String productId;
    /**
     * Only a cache of the last setAccountId value. Start-up reads the id from shared preferences
     * under "aiolos_analytics_accountid", so this field starts at 0 on each launch even when a
     * stored id exists.
     */
    long accountId;
    boolean disableLifeCycle = false;
    boolean disableAntiDebug;
    boolean allowToCollectAndroidId = true;
    boolean allowToCollectGoogleAdId = true;
    boolean enableToInit = true;
    /**
     * Evaluated when the instance is constructed, so it copies the host's debug flag at that
     * moment unless setDebug overrides it.
     */
    boolean debug = BBHelper.isDebug();
    /**
     * Zero by default, which start-up treats as unset: only a positive value is passed to the
     * builder.
     */
    int clearEventDataSize;
    String deviceType;
    int eventArgLength = 512;

    public AiolosCustomConfig() {
    }

    public String getDeviceType() {
        // Only this getter maps null to an empty string. Start-up reads the field directly, so an
        // unset device type reaches the builder as null.
        return this.deviceType == null ? "" : this.deviceType;
    }

    public AiolosCustomConfig setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public boolean isDisableAntiDebug() {
        return this.disableAntiDebug;
    }

    public AiolosCustomConfig setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
        return this;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public AiolosCustomConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return this.channel;
    }

    public AiolosCustomConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getPlatform() {
        return this.platform;
    }

    public AiolosCustomConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getPlatform2() {
        return this.platform2;
    }

    public AiolosCustomConfig setPlatform2(String platform2) {
        this.platform2 = platform2;
        return this;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public AiolosCustomConfig setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public String getProductId() {
        return this.productId;
    }

    public AiolosCustomConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public long getAccountId() {
        return this.accountId;
    }

    @Deprecated
    public AiolosCustomConfig setAccountId(long accountId) {
        // Writes the id to shared preferences before updating the field, so it survives restarts
        // and is what the next aiolosInit reads. Calling this after start-up does not change the
        // id the SDK already received.
        CommonSpUtil.get().putLong("aiolos_analytics_accountid", accountId);
        this.accountId = accountId;
        return this;
    }

    public boolean isDisableLifeCycle() {
        return this.disableLifeCycle;
    }

    public AiolosCustomConfig setDisableLifeCycle(boolean disableLifeCycle) {
        this.disableLifeCycle = disableLifeCycle;
        return this;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public AiolosCustomConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean getAllowToCollectAndroidId() {
        return this.allowToCollectAndroidId;
    }

    public AiolosCustomConfig setAllowToCollectAndroidId(boolean allowToCollectAndroidId) {
        this.allowToCollectAndroidId = allowToCollectAndroidId;
        return this;
    }

    public boolean getAllowToCollectGoogleAdId() {
        return this.allowToCollectGoogleAdId;
    }

    public AiolosCustomConfig setAllowToCollectGoogleAdId(boolean allowToCollectGoogleAdId) {
        this.allowToCollectGoogleAdId = allowToCollectGoogleAdId;
        return this;
    }

    public boolean isEnableToInit() {
        return this.enableToInit;
    }

    public AiolosCustomConfig setEnableToInit(boolean enableToInit) {
        this.enableToInit = enableToInit;
        return this;
    }

    public int getClearEventDataSize() {
        return this.clearEventDataSize;
    }

    public AiolosCustomConfig setClearEventDataSize(int clearEventDataSize) {
        this.clearEventDataSize = clearEventDataSize;
        return this;
    }

    public void commit() {
        // Starts the SDK with the config AiolosHelper holds, not with this object as such. It has
        // the intended effect only when this instance came from init() or was passed to
        // init(config).
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "commit()", new Class[0], void.class).isSupported) {
            return;
        } else {
            AiolosHelper.aiolosInit();
        }
    }

    public int getEventArgLength() {
        return this.eventArgLength;
    }

    public AiolosCustomConfig setEventArgLength(int eventArgLength) {
        this.eventArgLength = eventArgLength;
        return this;
    }
}
