/*
 * Extracts zip archives entry by entry into a target folder with ZipInputStream. Both public entry
 * points go through unzipOrThrow, which resolves the folder's canonical path once and refuses any
 * entry whose canonical path leaves it. The boolean variant prints an IOException and returns
 * false; the File variant lets it propagate. Files written before a failure stay on disk.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips downloaded ad and icon packs.
 */
public class ZipUtil {
    /** Unzips zipPath into dir (created); false when it fails or an entry would leave dir. */
    public static boolean unzip(String zipPath, String dir) {
        try {
            unzipOrThrow(zipPath, dir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Unzips the file into dir (created); throws when it fails (download plugin). */
    public static void unzip(File zipFile, String dir) throws IOException {
        unzipOrThrow(zipFile.getAbsolutePath(), dir);
    }

    private static void unzipOrThrow(String zipPath, String dir) throws IOException {
        File out = new File(dir);
        out.mkdirs();
        // The trailing separator matters: without it, a sibling folder such as "dir2" would pass a
        // prefix test for "dir".
        String base = out.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File f = new File(out, entry.getName());
                // Canonical paths resolve "..", so an entry like "../x" lands outside base and
                // aborts the whole extraction.
                if (!f.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // An archive may list files without their folder entries, so the parent is created
                // for each file.
                f.getParentFile().mkdirs();
                FileOutputStream o = new FileOutputStream(f);
                try {
                    int n;
                    // in.read returns only the current entry's data and gives -1 at its end, so
                    // this loop stops per entry.
                    while ((n = in.read(buf)) != -1) {
                        o.write(buf, 0, n);
                    }
                } finally {
                    IOUtil.close(o);
                }
            }
        } finally {
            IOUtil.close(in);
        }
    }
}
