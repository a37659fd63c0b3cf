/*
 * Reads a single frame from a local video with MediaMetadataRetriever. The retriever is released
 * in finally, and any failure becomes null.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Video helpers.
 */
public class VideoUtil {
    /** The first frame of a local video, or null when it cannot be read. */
    public static Bitmap getFrameAtFirstTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime(0) returns a sync frame at or near time 0, which may differ from the
            // first decoded frame.
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
