package com.jalnoren.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File helpers. Written by screens-b with the members its files use (core owns the full class).
 */
public class BBFileUtil {

    public static boolean checkFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** Hex MD5 of the file, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        try {
            return getInputStreamMD5(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** Hex MD5 of the stream (closed afterwards), or null when it cannot be read. */
    public static String getInputStreamMD5(InputStream in) {
        try (InputStream is = in) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the bitmap as PNG, creating the folder; false when there is none or it fails. */
    public static boolean savePNG(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
