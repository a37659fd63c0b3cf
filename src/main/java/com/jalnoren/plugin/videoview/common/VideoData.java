/*
 * Plain holder for a boot video's path and timestamp; both fields are public and mutable.
 */
package com.jalnoren.plugin.videoview.common;

/**
 * A boot video: its path (assets "res/..." or a file) and the update time it was built at.
 */
public class VideoData {
    public String path;
    public long timeStamp;

    public VideoData(String path, long timeStamp) {
        this.path = path;
        this.timeStamp = timeStamp;
    }
}
