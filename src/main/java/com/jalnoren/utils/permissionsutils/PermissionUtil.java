package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * Permission checks. Written by screens-b with the members its files use (core owns it).
 */
public class PermissionUtil {
    public static boolean hasPermission(String permission) {
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system page of this app's permissions (parentcenter). */
    public static void jumpToPermissionPage() {
        android.content.Context context = App.get().getCurrentAct() != null ? App.get().getCurrentAct() : App.get();
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
