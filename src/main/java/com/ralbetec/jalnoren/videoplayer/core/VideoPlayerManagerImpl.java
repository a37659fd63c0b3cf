/*
 * Sets the global VideoConfig debug switch from the caller's logging choice.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.ralbetec.jalnoren.videoplayer.core.util.VideoConfig;

public class VideoPlayerManagerImpl {


    public static void init(boolean isOpenLog) {
        VideoConfig.debugEnabled = isOpenLog;
    }
}
