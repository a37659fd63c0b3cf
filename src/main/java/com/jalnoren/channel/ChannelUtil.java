/*
 * Reads the build channel from the App object and build flags from the app's meta-data, and tests
 * the channel by name prefix. getChannel never returns null, so every prefix test works on a
 * string. Each flag call reads the meta-data afresh and gives false when its key is absent.
 */
package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * The build's distribution channel (UMENG_CHANNEL meta-data, e.g. "oppo", "vivo", "xiaomi",
 * "huawei", "honor", "samsung"; case does not matter) and the build settings that depend on it:
 * CHANNEL_REPORT (channel name sent to the servers instead of the build channel),
 * IS_PRELOAD_CHANNEL (factory-installed build), SHOW_PREINSTALL_AGREEMENT,
 * NEED_JALNOREN_AD (own ads in a preinstalled build), WE_MEDIA_NOT_EXIST (build without media
 * content).
 */
public class ChannelUtil {

    public static String getChannel() {
        return App.get().channel == null ? "" : App.get().channel;
    }

    /** The channel as reported to servers and the game. */
    public static String getModificationChannel() {
        // An empty or missing CHANNEL_REPORT falls back to the build channel. For example, report
        // "" with channel "oppo_01" gives "oppo_01".
        String report = App.getMetaData().getString("CHANNEL_REPORT", "");
        return report == null || report.isEmpty() ? getChannel() : report;
    }

    private static boolean is(String name) {
        // Lower-cases the channel and tests only its start, so "OPPO_store" matches "oppo"; an
        // empty channel matches no prefix.
        return getChannel().toLowerCase().startsWith(name);
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    /** Huawei and its Honor brand. */
    public static boolean isHuaweiGroup() {
        // Widens the "huawei" prefix test with the "honor" prefix.
        return isHuawei() || is("honor");
    }

    /** A Huawei-group build that uses Huawei's own SDKs (account, pay). */
    public static boolean isHuawei4SDK() {
        // Runs exactly the same test as isHuaweiGroup.
        return isHuaweiGroup();
    }

    public static boolean isPreLoadChannel() {
        return App.getMetaData().getBoolean("IS_PRELOAD_CHANNEL", false);
    }

    public static boolean showPreInstallAgreement() {
        return App.getMetaData().getBoolean("SHOW_PREINSTALL_AGREEMENT", false);
    }

    public static boolean needJalnorenAd() {
        return App.getMetaData().getBoolean("NEED_JALNOREN_AD", false);
    }

    public static boolean weMediaIsNotExist() {
        return App.getMetaData().getBoolean("WE_MEDIA_NOT_EXIST", false);
    }
}
