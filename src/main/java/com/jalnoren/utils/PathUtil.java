package com.jalnoren.utils;

import java.io.File;

/**
 * Where the downloaded apps of the ad system live on the SD card: the APK and the icon of a
 * package.
 */
public class PathUtil {
    private static final String APK_DIR = SDCardUtil.JALNOREN_PATH + "apk/";
    private static final String ICON_DIR = SDCardUtil.JALNOREN_PATH + "icon/";

    public static String getApkPath(String packageName) {
        return APK_DIR + packageName + ".apk";
    }

    public static String getIconPath(String packageName) {
        return ICON_DIR + packageName + ".png";
    }

    /** The icon file is there and not empty. */
    public static boolean iconIsComplete(String packageName) {
        File icon = new File(getIconPath(packageName));
        return icon.isFile() && icon.length() > 0;
    }
}
