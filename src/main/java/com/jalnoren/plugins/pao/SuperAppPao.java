/*
 * Wraps the super-app plugin's calls, each looked up and invoked by method name with no shared
 * interface. The getters turn any result that is not a String, null included, into an empty
 * string, so callers need no null check. The setters and downloadSuperApp return nothing, so no
 * success or failure reaches the caller.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.bean.OpenAppBean;

/**
 * Facade of the SuperApp plugin (AppModuleName.SuperApp), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class SuperAppPao extends BasePao {

    public static void downloadSuperApp(OpenAppBean openAppBean) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SuperApp), "downloadSuperApp", openAppBean);
    }

    public static String getDefaultSuperAppData() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SuperApp), "getDefaultSuperAppData");
        // A plugin that answers null or any non-String value gives "" here, the same as when the
        // plugin is absent.
        return r instanceof String ? (String) r : "";
    }

    public static String getSuperAppGroupData() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SuperApp), "getSuperAppGroupData");
        return r instanceof String ? (String) r : "";
    }

    public static String getSuperAppDatas() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SuperApp), "getSuperAppDatas");
        return r instanceof String ? (String) r : "";
    }

    public static void saveChildPackageData(String childApkId, String childPackageName) {
        // Arguments go over in this order, child APK id first and then its package name, matching
        // the order of the named method.
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SuperApp), "saveChildPackageData", childApkId, childPackageName);
    }

    public static void setSuperAppGroupData(String data) {
        // Counterpart of getSuperAppGroupData; this class passes the data string through as given.
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SuperApp), "setSuperAppGroupData", data);
    }

    /** The super app's exit-page entry (JSON), or empty. */
    public static String getShutdownData() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SuperApp), "getShutdownData");
        return r instanceof String ? (String) r : "";
    }
}
