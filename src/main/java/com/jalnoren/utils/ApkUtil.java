package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.AppInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Build flavour and install facts. The flavour comes from the manifest meta-data
 * (CHANNEL_PLATFORM: "LY" for LY builds; UMENG_CHANNEL "Google" / the APP_INTERNATIONAL flag).
 */
public class ApkUtil {
    private static final String SP_REQUESTED_PERMISSION = "IS_REQUESTED_PERMISSION";
    private static final String SP_REQUESTED_PERMISSION_BEFORE = "IS_REQUESTED_PERMISSION_BEFORE";

    public static boolean isGoogleChannelApp() {
        return "Google".equalsIgnoreCase(App.get().channel);
    }

    /** Whether the system download manager is enabled (magicview downloads through it). */
    public static boolean downloadManagerIsEnabled() {
        try {
            int state = App.get().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInternationalApp() {
        return isGoogleChannelApp() || App.getMetaData().getBoolean("APP_INTERNATIONAL", false);
    }

    public static boolean isDomesticChannelInternationalApp() {
        return !isGoogleChannelApp() && App.getMetaData().getBoolean("APP_INTERNATIONAL", false);
    }

    public static boolean isLY() {
        return "LY".equalsIgnoreCase(App.getMetaData().getString("CHANNEL_PLATFORM", ""));
    }

    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The user has been through the permission step: later launches do not ask again. */
    public static void saveIsRequestedPermission() {
        SpUtil.putBoolean(SP_REQUESTED_PERMISSION, true);
    }

    public static boolean isRequestedPermissions() {
        return SpUtil.getBoolean(SP_REQUESTED_PERMISSION, false);
    }

    /** The system permission request has been shown once. */
    public static void requestedPermissionsOnce() {
        SpUtil.putBoolean(SP_REQUESTED_PERMISSION_BEFORE, true);
    }

    public static boolean isRequestedPermissionsBefore() {
        return SpUtil.getBoolean(SP_REQUESTED_PERMISSION_BEFORE, false);
    }

    /** Package prefix of the maker's own apps. */
    private static final String OWN_PACKAGE_PREFIX = "com.ralbetec.";

    public static String getAppName() {
        return String.valueOf(App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()));
    }

    /** An app key as a package name (keys are package names; blanks around them are dropped). */
    public static String dealPackageName(String appKey) {
        return appKey == null ? "" : appKey.trim();
    }

    /** Path of the downloaded apk of the app. */
    public static String getApkPath(String appKey) {
        return Const.APK_PATH + "/" + dealPackageName(appKey) + ".apk";
    }

    /** The app's apk is downloaded and complete. */
    public static boolean isDownloaded(String appKey) {
        String path = getApkPath(appKey);
        return new File(path).exists() && apkIsComplete(path);
    }

    /** The file is an apk the system can read. */
    public static boolean apkIsComplete(String path) {
        try {
            return App.get().getPackageManager().getPackageArchiveInfo(path, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the installed app. @return false when it is not installed */
    public static boolean launchApp(String packageName, boolean newTask) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(dealPackageName(packageName));
        if (intent == null) {
            return false;
        }
        if (newTask || App.get().getCurAct() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } else {
            App.get().getCurAct().startActivity(intent);
        }
        return true;
    }

    public static int getApkVersionCode(String packageName) {
        try {
            return App.get().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isInstalledWeiXin() {
        return isInstalled("com.tencent.mm");
    }

    /** Installed apps that are not system apps. */
    public static List<AppInfoBean> getInstalledAppList() {
        List<AppInfoBean> list = new ArrayList<>();
        PackageManager pm = App.get().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfoBean bean = new AppInfoBean();
            bean.setPackageName(info.packageName);
            bean.setName(String.valueOf(info.applicationInfo.loadLabel(pm)));
            bean.setVersionCode(info.versionCode);
            bean.setApplicationInfo(info.applicationInfo);
            list.add(bean);
        }
        return list;
    }

    /** Package names of the maker's apps installed here, this app included. */
    public static List<String> getInstalledJalnoRenAppPackageName() {
        List<String> names = new ArrayList<>();
        for (AppInfoBean bean : getInstalledAppList()) {
            if (bean.getPackageName().startsWith(OWN_PACKAGE_PREFIX)
                    || bean.getPackageName().equals(App.get().getPackageName())) {
                names.add(bean.getPackageName());
            }
        }
        return names;
    }

    /** Opens the url in the system browser. */
    public static void openBrowser(String url, int flag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            BBLogUtil.e(e);
        }
    }

    /** Build flavours, from the manifest meta-data flags of the build. */
    public static boolean isSuperApp4U3D() {
        return App.getMetaData().getBoolean("IS_SUPER_APP_U3D", false);
    }

    public static boolean isDuerosApp() {
        return App.getMetaData().getBoolean("IS_DUEROS_APP", false);
    }

    public static boolean isCombinedTransport() {
        return App.getMetaData().getBoolean("IS_COMBINED_TRANSPORT", false);
    }

    public static boolean isTalk2kiki() {
        return App.getMetaData().getBoolean("IS_TALK2KIKI", false);
    }

    /** The build is a first-publish (首发) edition: meta-data FIRST_PUBLISH. */
    public static boolean isFirstPublish() {
        return App.getMetaData().getBoolean("FIRST_PUBLISH", false);
    }

    /** Opens another app with launch parameters (its SplashAct reads LAUNCH_APP_PARAMS). */
    public static boolean launchSuperAppWithParams(String packageName, String params) {
        android.content.Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(dealPackageName(packageName));
        if (intent == null) {
            return false;
        }
        intent.putExtra("LAUNCH_APP_PARAMS", params);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        return true;
    }

    /** Installs the downloaded APK of the app (PathUtil.getApkPath). */
    public static void installApkWithInfo(com.jalnoren.bean.OpenAppBean bean) {
        installApkFile(PathUtil.getApkPath(bean.appKey));
    }

    /** Hands the APK at path to the system installer. */
    public static void installApkFile(String path) {
        java.io.File apk = new java.io.File(path);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.setDataAndType(BBFileUtil.getContentUri(apk), "application/vnd.android.package-archive");
            App.get().startActivity(intent);
        } catch (Exception e) {
            BBLogUtil.e("ApkUtil", "install " + apk + ": " + e);
        }
    }

    /** Installs the app's APK downloaded to the storage card (the same place as installApk). */
    public static void installApkInSDCard(String appKey) {
        installApk(appKey);
    }

    /** Installs the app's downloaded APK. */
    public static void installApk(String appKey) {
        com.jalnoren.bean.OpenAppBean bean = new com.jalnoren.bean.OpenAppBean();
        bean.appKey = appKey;
        installApkWithInfo(bean);
    }

    /** Installed state of each package. */
    public static java.util.Map<String, Boolean> isInstalleds(java.util.List appKeys) {
        java.util.Map<String, Boolean> result = new java.util.HashMap<>();
        for (Object key : appKeys) {
            result.put(String.valueOf(key), isInstalled(String.valueOf(key)));
        }
        return result;
    }

    /** Whether each package's APK has been downloaded. */
    public static java.util.Map<String, Boolean> isDownloadeds(java.util.List appKeys) {
        java.util.Map<String, Boolean> result = new java.util.HashMap<>();
        for (Object key : appKeys) {
            result.put(String.valueOf(key), isDownloaded(String.valueOf(key)));
        }
        return result;
    }

    /** A second tap within a second of the last one (App.lastTime) is locked out. */
    public static boolean clickLock(long currentTime) {
        return Math.abs(currentTime - App.get().lastTime) < 1000;
    }
}
