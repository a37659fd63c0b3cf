package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset helpers. Written by screens-b with the members its files use (core owns it).
 */
public class AssetsUtil {
    public static boolean checkFileExist(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
