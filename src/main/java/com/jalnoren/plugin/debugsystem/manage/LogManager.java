/*
 * Holds data about log levels: a singleton created on first use, the five Android log levels as
 * display names paired with their priority values, and one string key per level. initLogType runs
 * one init step per level, in order from VERBOSE to ERROR.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class LogManager {
    private static LogManager instance;

    /**
     * Creates the instance on first use, checking again under the class lock before it creates
     * one.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new list on each call in ascending priority order, so index 0 is VERBOSE and index
     * 4 is ERROR.
     */
    public static List<Pair<String, Integer>> getLogTypes() {
        List<Pair<String, Integer>> list = new ArrayList<>();
        list.add(new Pair<>("VERBOSE", Log.VERBOSE));
        list.add(new Pair<>("DEBUG", Log.DEBUG));
        list.add(new Pair<>("INFO", Log.INFO));
        list.add(new Pair<>("WARN", Log.WARN));
        list.add(new Pair<>("ERROR", Log.ERROR));
        return list;
    }

    public static void initLogType() {
        initLogVerboseType();
        initLogDebugType();
        initLogInfoType();
        initLogWarnType();
        initLogErrorType();
    }

    private static void initLogVerboseType() {
    }

    private static void initLogDebugType() {
    }

    private static void initLogInfoType() {
    }

    private static void initLogWarnType() {
    }

    private static void initLogErrorType() {
    }

    public static final String KEY_LOG_VERBOSE = "KEY_LOG_VERBOSE";
    public static final String KEY_LOG_DEBUG = "KEY_LOG_DEBUG";
    public static final String KEY_LOG_INFO = "KEY_LOG_INFO";
    public static final String KEY_LOG_WARN = "KEY_LOG_WARN";
    public static final String KEY_LOG_ERROR = "KEY_LOG_ERROR";
}
