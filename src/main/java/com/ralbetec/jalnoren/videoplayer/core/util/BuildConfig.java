package com.ralbetec.jalnoren.videoplayer.core.util;

/**
 * Stands in for the build-generated BuildConfig of the video player module (a Gradle build field).
 */
public final class BuildConfig {
    public static final boolean logEnabled = true;
}
