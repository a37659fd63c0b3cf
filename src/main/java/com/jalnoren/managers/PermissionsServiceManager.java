/*
 * Copies the manifest permissions into a list when init runs and hands out copies of that list.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.ExtendPermissonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions of the build, gathered when the permission step starts (SplashAct).
 */
public class PermissionsServiceManager {
    private static final PermissionsServiceManager INSTANCE = new PermissionsServiceManager();
    private final List<String> permissions = new ArrayList<>();

    public static PermissionsServiceManager get() {
        return INSTANCE;
    }

    public void init() {
        permissions.clear();
        // With no current activity, the list stays empty until a later init.
        if (App.get().getCurrentAct() != null) {
            permissions.addAll(ExtendPermissonUtil.getManifestPermissions(App.get().getCurrentAct()));
        }
    }

    public List<String> getPermissions() {
        // Returns a copy, so callers can change it without touching the held list.
        return new ArrayList<>(permissions);
    }
}
