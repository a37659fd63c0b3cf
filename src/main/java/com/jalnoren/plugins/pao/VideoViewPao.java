/*
 * Lets callers wait for the splash video's cached frame without knowing whether the plugin exists.
 * The listener's onCreateComplete is the single completion signal on both paths.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.CreateCacheFrameListener;

/**
 * Facade of the video-view plugin. createCacheFrame lets it prepare the first frame of the splash
 * video; without the plugin the listener is told at once.
 */
public class VideoViewPao extends BasePao {
    public interface IVideoView {
        void createCacheFrame(CreateCacheFrameListener listener);
    }

    public static void createCacheFrame(CreateCacheFrameListener listener) {
        Object plugin = getPlugin(AppModuleName.VideoView);
        if (plugin instanceof IVideoView) {
            ((IVideoView) plugin).createCacheFrame(listener);
        } else if (listener != null) {
            // Runs on the caller's thread before createCacheFrame returns; a null listener means
            // nothing is reported.
            listener.onCreateComplete();
        }
    }
}
