/*
 * Checks whether a path exists in the app's assets by trying to open it.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * Files packed in the app's assets.
 */
public class AssetsUtil {

    public static boolean checkFileExist(Context context, String path) {
        if (context == null || path == null) {
            return false;
        }
        // try-with-resources closes the stream; any failure to open, a missing file included,
        // gives false.
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
