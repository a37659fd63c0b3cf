/*
 * Looks up one manifest meta-data value of the app's own package. Any lookup failure is printed
 * and turned into null, so callers get the same null for a missing key and for a failed lookup.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's manifest meta-data; null when the key or the meta-data is absent.
 */
public class ProjectHelper {
    public static Object loadMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value keeps the type the Bundle stored, so callers cast it themselves.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
