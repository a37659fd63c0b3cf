/*
 * Keeps one pending InstallInfo between installPublicDirApk and the package broadcast that init
 * registers. installPublicDirApk stores it, calls startInstall and opens the install screen. The
 * receiver calls installComplete when the added or replaced package matches its name. init must
 * run before an install for the completion to be heard, and destory drops the receiver again.
 */
package com.jalnoren.utils.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;

/**
 * Watches app installs while the game activity lives (package added/replaced), and notes
 * install screens the user cancelled (result 8420).
 */
public class InstallUtil {
    private static final InstallUtil INSTANCE = new InstallUtil();
    private BroadcastReceiver receiver;
    /**
     * Only one install is tracked at a time: a second installPublicDirApk replaces the first, and
     * the first listener then never gets installComplete.
     */
    private InstallInfo pendingInstall;

    public static InstallUtil get() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() != null) {
                    // The intent data is a "package:" URI, so its scheme-specific part is the bare
                    // package name.
                    String installed = intent.getData().getSchemeSpecificPart();
                    BBLogUtil.i("InstallUtil", "installed " + installed);
                    InstallInfo info = pendingInstall;
                    if (info != null && installed.equals(info.getPackageName())) {
                        // Cleared before the callback so that a second broadcast for the same
                        // install does not report it twice, such as ADDED followed by REPLACED on
                        // an update.
                        pendingInstall = null;
                        if (info.getInstallListener() != null) {
                            info.getInstallListener().installComplete(info);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        App.get().registerReceiver(receiver, filter);
    }

    public synchronized void destory() {
        if (receiver != null) {
            try {
                App.get().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    public void analytics4InstallCancel() {
        BBLogUtil.i("InstallUtil", "install cancelled");
    }

    /** Package names of the apps installed on the device. */
    public java.util.List<String> getInstalledApps() {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (android.content.pm.PackageInfo info : com.jalnoren.app.App.get().getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    /** Opens the system install screen for the package's downloaded APK; the listener hears start and completion. */
    public void installPublicDirApk(InstallInfo info) {
        // Stored before the install screen opens so that an early package broadcast already finds
        // it.
        pendingInstall = info;
        if (info.getInstallListener() != null) {
            info.getInstallListener().startInstall(info);
        }
        com.jalnoren.utils.ApkUtil.installApk(info.getPackageName());
    }
}
