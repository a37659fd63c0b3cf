/*
 * Mutable holder passed between DownloadManager and its listeners. state moves from STATE_WAIT to
 * STATE_DOWNLOADING and ends at STATE_FAILED or STATE_COMPLETED.
 */
package com.jalnoren.utils.downloadutils;

/**
 * One single-file download of DownloadManager: where from, where to, and how it stands.
 * state: 0 waiting, 1 downloading, 4 failed, 5 completed (the callers test 4 and 5).
 * An online video's file is path + fileType.
 */
public class DownloadInfo {
    public static final int STATE_WAIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FAILED = 4;
    public static final int STATE_COMPLETED = 5;

    public String url;
    public String path;
    /**
     * Empty by default, so path + fileType is just path for plain downloads.
     */
    public String fileType = "";
    public int state = STATE_WAIT;

    public int getState() {
        return state;
    }
}
