package com.jalnoren.utils;

import android.os.StatFs;

import com.jalnoren.app.App;

/**
 * Free storage for the game's files.
 */
public class SdUtil {

    /** Free bytes where the game keeps its files, less the reserve the game asks to keep. */
    public static long getGameSDAvailableSizeByte(long reserve) {
        StatFs stat = new StatFs(App.get().getFilesDir().getAbsolutePath());
        return Math.max(0, stat.getAvailableBytes() - reserve);
    }

    /** Free bytes of the shared storage. */
    public static long getSDAvailableSizeByte() {
        StatFs stat = new StatFs(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        return stat.getAvailableBytes();
    }

    /** Bytes of a file or of everything under a folder; 0 when missing. */
    public static long getFolderSize(java.io.File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes what is under the path; with deleteThisPath the path itself too. */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        java.io.File file = new java.io.File(filePath);
        java.io.File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (java.io.File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /** The same for a size held as a double (parentcenter's storage lists). */
    public static String getFormatSize(double bytes) {
        return getFormatSize((long) bytes);
    }

    /** A byte count as text: B, K, M, G with up to two decimals, e.g. "1.5M". */
    public static String getFormatSize(long bytes) {
        double size = bytes;
        String[] units = {"B", "K", "M", "G", "T"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new java.math.BigDecimal(size).setScale(unit == 0 ? 0 : 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
