/*
 * Tracks one download's id, url, file path, byte counts, percent, state and error. Most fields
 * have plain setters, but progress is never set on its own: setProgress derives it from the two
 * byte counts. setError sets the code and message together, and the getters return the stored
 * values unchanged.
 */
package com.jalnoren.bean;

/**
 * The state of one download of the download manager.
 */
public class BaseDownloadInfo {
    private String id;
    private String url;
    private String filePath;
    private long soFarBytes;
    private long totalBytes;
    private int progress;
    private int downloadState;
    private int errorCode;
    private String errorMessage;
    private String packageName;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getProgress() {
        return progress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
    // set by the download plugin (com.jalnoren.plugin.download.PluginDownloadManager)
    public void setId(String id) {
        this.id = id;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(long soFarBytes, long totalBytes) {
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
        // Whole percent, truncated toward zero: 512 of 2048 bytes gives 25, and 2047 of 2048 gives
        // 99. A total of zero or less gives 0 instead of dividing by zero. The multiplication is
        // done in long, so soFarBytes * 100 does not overflow for any realistic file size.
        this.progress = totalBytes > 0 ? (int) (soFarBytes * 100 / totalBytes) : 0;
    }

    /**
     * Leaves downloadState unchanged; callers set the state separately.
     */
    public void setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
