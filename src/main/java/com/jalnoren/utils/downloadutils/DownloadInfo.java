package com.jalnoren.utils.downloadutils;

/**
 * One file download: the file is path + fileType; state 5 means the file is complete.
 */
public class DownloadInfo {
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FAILED = 4;
    public static final int STATE_DONE = 5;

    public String url;
    public String path;
    public String fileType;
    public int state = STATE_NONE;
}
