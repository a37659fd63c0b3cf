/*
 * Orders files by last-modified time, oldest first. It keeps the FileCache it is built with, but
 * compare reads only the two files' timestamps.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator<File> {
    final FileCache config;
    static public ChangeQuickRedirect changeQuickRedirect;

    FileTimeComparator(FileCache config) {
        this.config = config;
    }

    @Override
    public int compare(File lhs, File rhs) {
        Object[] objArr = new Object[]{lhs, rhs};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do(File,File)", new Class[]{File.class, File.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        long arg0 = lhs.lastModified();
        long arg1 = rhs.lastModified();
        // Comparing the longs explicitly, instead of subtracting them, avoids int overflow when
        // the times differ widely; equal times return 0. A file that does not exist reports 0, so
        // it sorts first.
        int r = 0;
        if (arg0 < arg1) {
            r = -1;
        } else if (arg0 > arg1) {
            r = 1;
        }
        return r;
    }
}
