/*
 * Lists installed packages whose names start with com.jalnoren. or com.ralbetec., leaving out this
 * app itself; the list is built fresh on each call and is empty when none match.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed-app helpers.
 */
public class ExtendApkUtil {
    /** Packages of the makers' apps installed here (com.jalnoren.*, com.ralbetec.*), this app excluded. */
    public static List<String> getInstalledAppListWithJalnoren() {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            String name = info.packageName;
            if ((name.startsWith("com.jalnoren.") || name.startsWith("com.ralbetec.")) && !name.equals(App.get().getPackageName())) {
                list.add(name);
            }
        }
        return list;
    }
}
