/*
 * Makes a colour-only background in two scaling passes with filtering on.
 */
package com.jalnoren.plugin.startupview.utils;

import android.graphics.Bitmap;

/**
 * Blurs a picture into a background of the given size: scaled down to a few pixels and back up,
 * so only its colours remain.
 */
public class ImageBlurUtil {
    private static final int SCALE = 16;

    /**
     * Null input, or a width or height of zero or less, returns source unchanged, which may be
     * null. Example for 1080×1920: the image shrinks to 67×120 (integer division by 16) and is
     * then stretched back to 1080×1920. A width under 16 shrinks to 1 pixel rather than 0.
     */
    public static Bitmap blur(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
