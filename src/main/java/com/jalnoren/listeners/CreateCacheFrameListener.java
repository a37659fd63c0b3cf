/*
 * A one-shot completion callback with no arguments, so it carries no result or error.
 */
package com.jalnoren.listeners;

/**
 * Told when the video cache frame (VideoViewPao.createCacheFrame) is ready.
 */
public interface CreateCacheFrameListener {
    void onCreateComplete();
}
