/*
 * Holds one static log switch that setLog writes; the flag starts false.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

/**
 * Log switch of the BBUI components (BBUI.debug).
 */
public class BBUILog {
    private static boolean isLog;

    public static void setLog(boolean log) {
        isLog = log;
    }
}
