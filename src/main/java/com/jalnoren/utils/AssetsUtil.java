package com.jalnoren.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * Files shipped in the app's assets.
 */
public class AssetsUtil {
    /** True when the asset at path (e.g. "web/pay_agreement.html") can be opened. */
    public static boolean checkFileExist(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
