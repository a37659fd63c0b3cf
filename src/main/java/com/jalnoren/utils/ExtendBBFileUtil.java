/*
 * Reads a whole file as UTF-8 text and writes text to a file under a folder, answering "" or false
 * instead of throwing.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Small text files on storage.
 */
public class ExtendBBFileUtil {
    /** The file's text (UTF-8), or "" when it is missing or unreadable. */
    public static String getData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full or
            // the stream ends; off then marks how much was read if the file shrank meanwhile.
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) != -1) {
                off += n;
            }
            return new String(buf, 0, off, "UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            IOUtil.close(in);
        }
    }

    /** Writes content to dir/fileName, creating dir; false when it cannot be written. */
    public static boolean saveData(String content, String dir, String fileName) {
        FileOutputStream out = null;
        try {
            File d = new File(dir);
            if (!d.exists()) {
                d.mkdirs();
            }
            out = new FileOutputStream(new File(d, fileName));
            // Opening without append replaces any older content, and null content writes an empty
            // file.
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtil.close(out);
        }
    }
}
