/*
 * Reads the app's channel from the application manifest meta-data on first request and caches it
 * in a static field; setChannel overwrites that cache, and getChannel then returns the stored
 * value without reading the manifest again.
 */
package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * App-level facts the SDK modules read: the channel, from the manifest meta-data "UMENG_CHANNEL".
 */
public class BBAppHelper {
    private static String channel;

    public static String getChannel() {
        // Only a null cache triggers the lookup, and a failed lookup still stores its result, so
        // the manifest is not retried after an error unless setChannel(null) clears it.
        if (channel == null) {
            Context context = BBHelper.getAppContext();
            String value = "";
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    value = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel = value;
        }
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }
}
