/*
 * Gives wall-clock time as whole seconds; 1999 milliseconds give 1.
 */
package com.jalnoren.aiolos.util;

public class TimeUtils {
    /** Current time in whole seconds (event values and stays are in seconds). */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
