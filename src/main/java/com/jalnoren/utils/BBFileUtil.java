package com.jalnoren.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.C;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Files of the app: checks, deletes, PNG saving, digests. "FilesDir" names are relative to the
 * app's internal files folder, "SdcardDir" names to its own folder on the shared storage.
 */
public class BBFileUtil {

    public static boolean checkFile(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean checkFileInFilesDir(String name) throws java.io.IOException {
        return new File(App.get().getFilesDir(), name).exists();
    }

    public static boolean checkFileInSdcardDir(String name) throws java.io.IOException {
        return new File(C.Path.SDCARD_SELF_PATH, name).exists();
    }

    /** Makes the folder (a name ending with '/') or the file's folder in the files folder. */
    public static File createFileToFilesDir(String name) {
        return create(new File(App.get().getFilesDir(), name), name.endsWith("/"));
    }

    public static File createFileToSdcardDir(String name) {
        return create(new File(C.Path.SDCARD_SELF_PATH, name), name.endsWith("/"));
    }

    /**
     * The content:// link of the app's FileProvider for a file handed to another app (see
     * res/xml/file_paths.xml); IllegalArgumentException for a file outside those folders.
     */
    public static Uri getContentUri(File file) {
        return FileProvider.getUriForFile(App.get(), App.get().getPackageName() + ".fileprovider", file);
    }

    private static File create(File file, boolean isDir) {
        if (isDir) {
            file.mkdirs();
        } else if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean removeFile(String path) {
        return deleteFile(path);
    }

    /** Deletes the folder with everything in it. */
    public static void removeDirectory(String path) {
        if (path != null) {
            SDCardUtil.deleteDir4SDCard(path);
        }
    }

    /** @return false when the bitmap could not be written */
    public static boolean savePNG(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = create(new File(path), false);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            BBLogUtil.e(e);
            return false;
        }
    }

    /** A picker for an image of the gallery. */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public static String getFileMD5(File file) {
        try {
            return getInputStreamMD5(new FileInputStream(file));
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 (32 lower-case hex) of the stream's bytes; the stream is closed. */
    public static String getInputStreamMD5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            IOUtil.close(in);
        }
    }
}
