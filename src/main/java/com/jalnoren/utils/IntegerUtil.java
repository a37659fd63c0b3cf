package com.jalnoren.utils;

/**
 * Numbers from server texts.
 */
public class IntegerUtil {

    /** The text as an int, 0 when it is not a number. */
    public static int str2Int(String text) {
        return str2Int(text, 0);
    }

    public static int str2Int(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
