/*
 * Reports, as the string flag the analytics use, whether any other package with the maker's
 * prefixes is installed. It finds out by scanning the package manager's list of installed
 * packages.
 */
package com.jalnoren.managers;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

import java.util.List;

/**
 * Facts about the device the analytics report: whether this is the only app of the maker
 * installed (packages of the app's own prefix).
 */
public class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    public static DeviceInfoManager get() {
        return INSTANCE;
    }

    /** "1" when no other package of the maker (com.jalnoren.* / com.ralbetec.*) is installed, else "0". */
    public String isOnlyOneJalnorenAppStr() {
        // On newer Android versions, package visibility rules may hide other apps from this list,
        // and the answer then reads "1".
        List<PackageInfo> packages = App.get().getPackageManager().getInstalledPackages(0);
        String own = App.get().getPackageName();
        for (PackageInfo info : packages) {
            String name = info.packageName;
            // This is a prefix match, so a package such as com.jalnorenx also counts; the app's
            // own package is skipped.
            if (!name.equals(own) && (name.startsWith("com.jalnoren") || name.startsWith("com.ralbetec"))) {
                return "0";
            }
        }
        return "1";
    }
}
