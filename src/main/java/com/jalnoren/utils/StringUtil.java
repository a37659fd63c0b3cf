/*
 * Pure string slicing of URLs and paths. getFileName cuts off the query and keeps the part after
 * the last '/'. Both extension helpers work on that name, so a dot in a folder or in the query
 * never counts.
 */
package com.jalnoren.utils;

/**
 * File-name helpers for URLs and paths.
 */
public class StringUtil {
    /** The last path segment of a URL or path, without query ("a/b/c.png?x=1" gives "c.png"). */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        // With no '/', lastIndexOf gives -1 and the whole path is kept; a path ending in '/' gives
        // "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension of a URL or path with its dot ("a/b/c.png?x=1" gives ".png"; none gives ""). */
    public static String getEndType(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /** The file name without its extension ("a/b/c.png" gives "c"). */
    public static String getFileNameWithOutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name with only a leading dot, such as ".nomedia", whole; getEndType
        // returns ".nomedia" for that same name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The URL already has a query ("?"), so more parameters join with "&". */
    public static boolean isAlreadyAddQuestionMark(String url) {
        return url != null && url.contains("?");
    }
}
