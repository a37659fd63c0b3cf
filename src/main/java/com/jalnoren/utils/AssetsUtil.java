package com.jalnoren.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * Asset helpers.
 */
public class AssetsUtil {
    /** Whether the asset at this path can be opened. */
    public static boolean checkFileExist(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            IOUtil.close(in);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
