/*
 * Reads the permissions this app declares in its manifest and tests which of a list are granted at
 * run time. getManifestPermissions and isHavePermission both read the app's own PackageInfo with
 * GET_PERMISSIONS. getFailPermissions calls Activity.checkSelfPermission, which exists only from
 * API 23, the level isOverMarshmallow tests.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helpers.
 */
public class ExtendPermissonUtil {

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The permissions the manifest declares. */
    public static List<String> getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // A new ArrayList is returned so callers may change it; a manifest without
                // permissions and a failed lookup both give an empty list.
                return new ArrayList<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** Those of the given permissions that are not granted. */
    public static List<String> getFailPermissions(Activity activity, List<String> permissions) {
        List<String> fail = new ArrayList<>();
        // The result keeps the input order and is empty when all are granted; duplicates in the
        // input stay duplicated.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                fail.add(permission);
            }
        }
        return fail;
    }

    /** The app declares the permission in its manifest (so it may ask for it). */
    public static boolean isHavePermission(String permission) {
        try {
            PackageInfo info = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), PackageManager.GET_PERMISSIONS);
            // Only the declaration is checked, not whether the user has granted the permission.
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The permissions the manifest declares, read for any Android version. */
    public static List<String> getManifestPermissionsNoCheck(Activity activity) {
        return getManifestPermissions(activity);
    }
}
