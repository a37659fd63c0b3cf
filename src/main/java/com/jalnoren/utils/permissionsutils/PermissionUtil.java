package com.jalnoren.utils.permissionsutils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * Opens the system page where the user grants this app's permissions.
 */
public class PermissionUtil {

    public static void jumpToPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + App.get().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
