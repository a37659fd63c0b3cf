/*
 * Varargs wrapper over IOUtil.close: a null array returns at once, and otherwise each element is
 * handed on in order.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.utils.IOUtil;

import java.io.Closeable;

/**
 * Closing streams without caring whether they are open (written from its callers).
 */
public class CloseUtils {

    /** Closes each non-null closeable, ignoring what closing throws. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            // Null elements are passed to IOUtil.close unchanged; one failing close does not stop
            // the rest, as the method's own contract says.
            IOUtil.close(closeable);
        }
    }
}
