/*
 * Builds a small JSON object from the package manager's data for this app: package name, version
 * name, and install and update times. Any failure returns null, and a single instance is created
 * when the class loads.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jalnoren.aiolos.AiolosCore;

import org.json.JSONObject;

/** App info sent under "collect" when the app-collect switch is on: this app's install data. */
public class AppInfoCache {
    private static final AppInfoCache instance = new AppInfoCache();

    private AppInfoCache() {
    }

    public static synchronized AppInfoCache getInstance() {
        return instance;
    }

    public JSONObject loadReportData() {
        try {
            Context context = AiolosCore.getInstance().getContext();
            // Flag 0 asks for no optional package details. A failed lookup lands in the catch and
            // makes the result null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject object = new JSONObject();
            object.put("apk", info.packageName);
            object.put("ave", info.versionName);
            // The times arrive in milliseconds and integer division cuts them to whole seconds, so
            // 5,999 ms becomes 5.
            object.put("fit", info.firstInstallTime / 1000);
            object.put("lut", info.lastUpdateTime / 1000);
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
