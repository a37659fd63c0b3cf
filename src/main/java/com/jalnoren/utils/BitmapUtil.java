/*
 * Decodes images from assets, resources or file paths, and scales a file's image into a PNG file.
 * Both scaleImage forms go through decode, which turns an undecodable file into an IOException,
 * then build the scaled copy and write it through save. Scaling failures therefore reach the
 * caller as IOException, while the get methods answer null.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads images from assets; scales an image file into another file (PNG).
 */
public class BitmapUtil {

    public static Bitmap getBitmapFromAssets(String path) {
        return getBitmapFromAssets(com.jalnoren.app.App.get(), path);
    }

    /** The image at an assets path, or null when it is missing or not an image. */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        // try-with-resources closes the asset stream whether decoding succeeds or not; a missing
        // asset throws IOException and gives null.
        try (java.io.InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static void scaleImage(Context context, String inputPath, String outPath, int width, int height)
            throws IOException {
        Bitmap source = decode(inputPath);
        save(Bitmap.createScaledBitmap(source, width, height, true), outPath);
    }

    public static void scaleImage(Context context, String inputPath, String outPath, float scale) throws IOException {
        Bitmap source = decode(inputPath);
        // Sizes are rounded and kept at least 1 because createScaledBitmap rejects zero: a 300x200
        // image at scale 0.5 gives 150x100, and at 0.001 both sides round to 0 and become 1x1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        save(Bitmap.createScaledBitmap(source, width, height, true), outPath);
    }

    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        return bitmap;
    }

    private static void save(Bitmap bitmap, String outPath) throws IOException {
        // Opening the stream creates or overwrites outPath, so its folder must already exist.
        try (OutputStream out = new FileOutputStream(outPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The bitmap of a drawable or mipmap resource, or null. */
    public static Bitmap getBitmapFromResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The image file at the path, or null. */
    public static Bitmap getBitmapFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
