/*
 * Holds one mutable static debug flag, false until something assigns it.
 */
package com.ralbetec.jalnoren.videoplayer.core.util;

/**
 * Process-wide player settings (VideoPlayerManagerImpl.init).
 */
public class VideoConfig {
    public static boolean debugEnabled;
}
