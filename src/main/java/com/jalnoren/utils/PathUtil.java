package com.jalnoren.utils;

import com.jalnoren.app.C;

import java.io.File;

/**
 * Where the apps' icons and downloaded apks are kept.
 */
public class PathUtil {

    public static String getIconPath(String appKey) {
        return C.Path.ICON_PATH + "/" + appKey + ".png";
    }

    /** The app's icon is downloaded (not empty). */
    public static boolean iconIsComplete(String appKey) {
        File file = new File(getIconPath(appKey));
        return file.isFile() && file.length() > 0;
    }

    public static String getApkPath(String appKey) {
        return ApkUtil.getApkPath(appKey);
    }
}
