/*
 * Static holder for process-wide state: the application Context, the current process and package
 * names, and debug flags. setAppContext must be called first; it stores the Context and runs init.
 * init fills in any process or package name not already set and derives the two debug-mode flags
 * from system properties read through getprop. The other methods read this shared state, and the
 * two foreground checks query ActivityManager and PowerManager through the stored Context.
 */
package com.ralbetec.jalnoren.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class BBHelper {
    /**
     * Null until setAppContext runs, so the methods that query system services through it depend
     * on that order.
     */
    private static Context APP_CONTEXT = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from outside through setDebug, and independent of the property-based isDebugMode.
     */
    private static boolean mDebug = false;
    private static String mProcessName = null;
    private static String mPackageName = null;
    /**
     * Computed in init, so later changes to the properties are not seen unless setAppContext runs
     * again.
     */
    private static boolean isDebugMode = false;
    private static boolean isAutoDebugMode = false;
    private static String mDebugPackageName = null;
    private static String mAutoPackageName = null;
    private static final String PROP_KEY_DEBUG = "debug.jalnoren.app";
    private static final String PROP_KEY_AUTO = "debug.jalnoren.auto";
    public static final String TAG = "ModuleManager";

    public static Context getAppContext() {
        return APP_CONTEXT;
    }


    public static void setAppContext(Context appContext) {
        if (PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, "setAppContext(Context)", new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        APP_CONTEXT = appContext;
        init();
    }

    public static boolean isDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isDebug()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // True when either the flag passed to setDebug or the property-based debug mode is on.
        return isDebugApp() || isDebugMode();
    }

    public static boolean isDebugMode() {
        return isDebugMode;
    }

    public static boolean isAutoDebugMode() {
        return isAutoDebugMode;
    }

    public static boolean isDebugApp() {
        return mDebug;
    }


    public static void setDebug(final boolean mDebug) {
        BBHelper.mDebug = mDebug;
    }

    public static String getProcessName() {
        return mProcessName;
    }

    public static void setProcessName(final String mProcessName) {
        BBHelper.mProcessName = mProcessName;
    }

    public static String getPackageName() {
        return mPackageName;
    }

    public static void setPackageName(final String mPackageName) {
        BBHelper.mPackageName = mPackageName;
    }

    public static boolean isMainProcess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isMainProcess()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        try {
            // The main process is the one whose name equals the package name. TextUtils.equals
            // treats two nulls as equal, so before any names are known this returns true, and if
            // only one name is known it returns false.
            return TextUtils.equals(getPackageName(), getProcessName());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Only empty names are filled, so values given earlier through setProcessName or
            // setPackageName are kept. An exception here, such as from a null Context, is printed
            // and leaves the flags unchanged.
            if (TextUtils.isEmpty(mProcessName)) {
                mProcessName = getCurrentProcessName();
            }
            if (TextUtils.isEmpty(mPackageName)) {
                mPackageName = getAppContext().getPackageName();
            }

            mDebugPackageName = getProp(PROP_KEY_DEBUG);
            mAutoPackageName = getProp(PROP_KEY_AUTO);
            // A property value of "all" turns the mode on for every package; otherwise the value
            // must equal this package name exactly. For example, setting debug.jalnoren.app to
            // this app's package name enables isDebugMode only in this app.
            isDebugMode = TextUtils.equals(mDebugPackageName, "all") || TextUtils.equals(mDebugPackageName, getPackageName());
            isAutoDebugMode = TextUtils.equals(mAutoPackageName, "all") || TextUtils.equals(mAutoPackageName, getPackageName());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private static String getCurrentProcessName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getCurrentProcessName()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Scans the running processes for this pid. If none matches or the lookup throws, the
        // result stays "", which init treats as empty and would query again on a later
        // setAppContext.
        int pid = android.os.Process.myPid();
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return processName;
    }


    /**
     * 通过 getprop 命令读取系统属性，读取失败时返回 null
     */
    public static String getProp(String property) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{property}, null, changeQuickRedirect, true, "getProp(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedReader input = null;
        try {
            // Runs the shell command and keeps only the first line of output. readLine returns
            // null when the command prints nothing, and an IOException also yields null; other
            // exceptions are not caught here.
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();

            return line;
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * 获取对应stack的class name：getStackClassName(0)获取方法内部
     */
    public static String getStackClassName(int deep) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deep}, null, changeQuickRedirect, true, "getStackClassName(int)", new Class[]{int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Index 0 is this method's own frame, so deep 0 selects the direct caller and each
            // increment moves one frame further out.
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            int currentIndex = 1 + deep;
            if (currentIndex >= stacks.length) {
                return null;
            }
            String str = stacks[currentIndex].getFileName();
            if (str == null) {
                return null;
            }
            // Returns the source file name without its extension, so "MainActivity.java" becomes
            // "MainActivity" and a nested class reports its outer file. A file name without a dot,
            // or an index past the end of the stack, yields null.
            return str.substring(0, str.lastIndexOf("."));
        } catch (Exception e) {
            return null;
        }

    }

    public static boolean isProcessOnForeground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isProcessOnForeground()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Requires setAppContext to have run; unlike isAppOnForeground, nothing here catches an
        // exception from a null Context.
        Context context = getAppContext();
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        if (appList == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return false;
        }
        boolean interactive;
        // isInteractive exists from API 20, so older releases use isScreenOn; with the screen off,
        // the process is never reported as foreground.
        if (Build.VERSION.SDK_INT > 19) {
            interactive = pm.isInteractive();
        } else {
            interactive = pm.isScreenOn();
        }
        if (!interactive) {
            return false;
        }
        // Matches the stored process name rather than the package name, so this answers only for
        // the current process and returns false if that name was never found.
        String packageName = BBHelper.getProcessName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appList) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAppOnForeground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isAppOnForeground()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        try {
            Context context = getAppContext();
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            if (appList == null) {
                return false;
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return false;
            }
            boolean interactive;
            if (Build.VERSION.SDK_INT > 19) {
                interactive = pm.isInteractive();
            } else {
                interactive = pm.isScreenOn();
            }
            if (!interactive) {
                return false;
            }
            // Unlike isProcessOnForeground, any listed process with foreground importance counts,
            // and its name is logged. Every failure, including a missing Context, ends in false.
            for (ActivityManager.RunningAppProcessInfo appProcess : appList) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtil.e("AppOnForeground：" + appProcess.processName);
                    return true;
                }
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
