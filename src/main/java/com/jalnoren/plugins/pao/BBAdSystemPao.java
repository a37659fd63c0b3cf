package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the own ad system (AppModuleName.JalnorenAd): the media and ad data per place ("1"
 * startup, "2" exit page ...) as JSON; empty/false/no-op when the build has no such plugin.
 */
public class BBAdSystemPao extends BasePao {

    private static Object plugin() {
        return getPlugin(AppModuleName.JalnorenAd);
    }

    public static String getADData(String type) {
        Object r = ReflectUtil.invokeQuietly(plugin(), "getADData", type);
        return r instanceof String ? (String) r : "";
    }

    public static String getLocalApkData(String type) {
        Object r = ReflectUtil.invokeQuietly(plugin(), "getLocalApkData", type);
        return r instanceof String ? (String) r : "";
    }

    public static void handleLocalData(String type) {
        ReflectUtil.invokeQuietly(plugin(), "handleLocalData", type);
    }

    public static void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        ReflectUtil.invokeQuietly(plugin(), "writeShowTime", key, updateTime, showNum, mediaType);
    }

    public static void writeLocalApkShowNum(String type, String appKey, String showNum) {
        ReflectUtil.invokeQuietly(plugin(), "writeLocalApkShowNum", type, appKey, showNum);
    }

    public static boolean isInWebAdActivity() {
        return Boolean.TRUE.equals(ReflectUtil.invokeQuietly(plugin(), "isInWebAdActivity"));
    }

    public static void handleLocalApkBlackListData(String type) {
        ReflectUtil.invokeQuietly(plugin(), "handleLocalApkBlackListData", type);
    }
}
