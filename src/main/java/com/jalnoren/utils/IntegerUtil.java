package com.jalnoren.utils;

/**
 * Lenient number parsing. Written by screens-b with the members its files use (core owns it).
 */
public class IntegerUtil {
    public static int str2Int(String str) {
        return str2Int(str, 0);
    }

    /**
     * @return the number in str (surrounding spaces ignored), or def when it is not one
     */
    public static int str2Int(String str, int def) {
        if (str == null) {
            return def;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
