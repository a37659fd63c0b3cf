package com.jalnoren.utils;

import android.os.Environment;

import com.jalnoren.app.Const;

import java.io.File;

/**
 * Files on the shared storage. Paths are built by plain concatenation, so getSDPATH() ends with '/'.
 */
public class SDCardUtil {
    /** The folder the maker's apps share, under the storage root (getSDPATH()). */
    public static final String JALNOREN_PATH = Const.JALNOREN_PATH;

    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** Shared storage is mounted and readable. */
    public static boolean readSDCard() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean checkFileExist(String dir, String fileName) {
        return checkFileExist(dir + fileName);
    }

    public static File createDir2SDCard(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File createFile2SDCard(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (Exception e) {
            BBLogUtil.e(e);
        }
        return file;
    }

    public static boolean deleteFile4SDCard(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static void deleteDir4SDCard(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
