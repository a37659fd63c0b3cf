package com.jalnoren.utils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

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

    /** Installed state of each package. */
    public static java.util.Map<String, Boolean> isInstalleds(java.util.List appKeys) {
        java.util.Map<String, Boolean> result = new java.util.HashMap<>();
        for (Object key : appKeys) {
            result.put(String.valueOf(key), isInstalled(String.valueOf(key)));
        }
        return result;
    }

    /** Whether each package's APK has been downloaded (PlatformSystem's download folder). */
    public static java.util.Map<String, Boolean> isDownloadeds(java.util.List appKeys) {
        java.io.File dir = com.jalnoren.app.App.get().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        java.util.Map<String, Boolean> result = new java.util.HashMap<>();
        for (Object key : appKeys) {
            result.put(String.valueOf(key), new java.io.File(dir, key + ".apk").exists());
        }
        return result;
    }

    /** Starts a super-app child app with the game's parameters. */
    public static void launchSuperAppWithParams(String appKey, String params) {
        android.content.Intent intent = com.jalnoren.app.App.get().getPackageManager().getLaunchIntentForPackage(appKey);
        if (intent != null) {
            intent.putExtra("params", params);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            com.jalnoren.app.App.get().startActivity(intent);
        }
    }
}
