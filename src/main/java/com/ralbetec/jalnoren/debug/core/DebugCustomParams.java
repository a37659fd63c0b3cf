/*
 * Collects, on each init call, the app identity and debug flags the debug system reads. The
 * package name and version come from PackageManager, the channel from application meta-data, and
 * both debug modes from DebugConfigManager keyed by package name.
 */
package com.ralbetec.jalnoren.debug.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.jalnoren.debug.core.manager.DebugConfigManager;

/**
 * 调试系统参数：应用信息（包名、渠道、版本）和调试开关。
 * 渠道读自 meta-data UMENG_CHANNEL；调试模式和自动化测试模式读自系统属性
 * debug.jalnoren.app / debug.jalnoren.auto（见 DebugConfigManager）。
 */
public class DebugCustomParams {
    private Application app;
    private boolean debugPackage;
    private boolean debugMode;
    private boolean autoDebugMode;
    private String packageName;
    private String channel;
    private String versionName;

    public void init(Application application, boolean debug) {
        app = application;
        debugPackage = debug;
        packageName = application.getPackageName();
        // A failed package lookup only prints the stack trace. versionName or channel then stay
        // null, or keep values from an earlier init, and the debug flags below are still read.
        try {
            PackageManager pm = application.getPackageManager();
            versionName = pm.getPackageInfo(packageName, 0).versionName;
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The channel stays null when the entry is missing. String.valueOf is used because a
            // numeric manifest meta-data value comes back as a number, not a String.
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                channel = String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        debugMode = DebugConfigManager.INSTANCE.isDebugMode(packageName);
        autoDebugMode = DebugConfigManager.INSTANCE.isAutoDebugMode(packageName);
    }

    public Application getApp() {
        return app;
    }

    public boolean isDebugPackage() {
        return debugPackage;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isAutoDebugMode() {
        return autoDebugMode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersionName() {
        return versionName;
    }
}
