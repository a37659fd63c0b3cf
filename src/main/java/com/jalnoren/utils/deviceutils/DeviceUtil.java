/*
 * Static device checks read from Build and the secure settings: a model-name match for foldables,
 * a manufacturer match, and the Android id.
 */
package com.jalnoren.utils.deviceutils;

import android.os.Build;

/**
 * Device facts.
 */
public class DeviceUtil {
    private static final String[] FOLD_MODELS = {"TAH-AN00", "TAH-N29", "RLI-AN00", "RLI-N29", "TET-AN00", "SM-F9000", "SM-F9160", "MIX FOLD"};

    public static boolean isFoldDevice() {
        // Upper-casing plus contains means any model text that includes a listed name matches,
        // including a variant with a suffix. A null model becomes "" and matches nothing.
        String model = Build.MODEL == null ? "" : Build.MODEL.toUpperCase();
        for (String m : FOLD_MODELS) {
            if (model.contains(m)) {
                return true;
            }
        }
        return false;
    }

    /** A Huawei EMUI device (ads-networks addition, used by the MSA plugin). */
    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The device's id as the campaign pages read it (Android id; screens-b). */
    public static String getDeviceId(android.content.Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // A null id becomes "", so callers never get null.
        return id == null ? "" : id;
    }
}
