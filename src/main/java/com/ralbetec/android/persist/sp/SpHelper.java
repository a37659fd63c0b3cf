/*
 * Static helpers shared by the preference classes. They supply the app context from the module
 * manager, a commit-or-apply flag, debug logging, and cached lookups of the package name and the
 * current process name. isMainProcess compares those two names so that SpManager can tell whether
 * it runs in the app's main process.
 */
package com.ralbetec.android.persist.sp;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;

public class SpHelper {
    public static final String TAG = "BBSP";
    public static final String DEFAULT_SP_NAME = "cache_data";

    /**
     * Set by setUseCommit and read by UseCommit; it stays false until set.
     */
    private static boolean useCommit;
    private static String PACKAGE_NAME;
    private static String PROCESS_NAME;

    public static Context getAppContext() {
        return BBModuleManager.getContext();
    }

    public static void setUseCommit(boolean useCommit) {
        SpHelper.useCommit = useCommit;
    }

    public static boolean UseCommit() {
        return useCommit;
    }

    public static void log(String msg, Object... args) {
        L.d(msg, args);
    }

    public static String getPackageName() {
        // The name is cached after the first non-empty result; a null or empty cache makes the
        // next call ask the context again.
        if (TextUtils.isEmpty(PACKAGE_NAME)) {
            PACKAGE_NAME = getAppContext().getPackageName();
        }
        return PACKAGE_NAME;
    }

    public static boolean isMainProcess() {
        try {
            String packageName = getPackageName();
            String processName = getProcessName();
            return TextUtils.equals(packageName, processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either lookup throws, the caller is treated as the main process.
        return true;
    }

    public static String getProcessName() {
        // The second check under the class lock keeps concurrent first callers from all scanning
        // the process list. An empty result is cached as well, because only null triggers the
        // lookup.
        if (PROCESS_NAME == null) {
            synchronized (SpHelper.class) {
                if (PROCESS_NAME != null) {
                    return PROCESS_NAME;
                }
                PROCESS_NAME = getCurrentProcessName();
            }
        }
        return PROCESS_NAME;
    }

    private static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String currentProcName = "";
        try {
            ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The running processes are scanned for this pid. If none matches, or the query
            // throws, the empty string is returned.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    currentProcName = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcName;
    }
}
