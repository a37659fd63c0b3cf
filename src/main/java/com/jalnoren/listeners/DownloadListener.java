/*
 * Callbacks for the stages of one download, each given the download's info object. Only onFailed
 * adds a status code and a reason text.
 */
package com.jalnoren.listeners;

import com.jalnoren.bean.BaseDownloadInfo;

/**
 * Progress of one download of the download manager (DownloadManagerPao).
 */
public interface DownloadListener {
    void onStart(BaseDownloadInfo downloadInfo);

    void onDownloading(BaseDownloadInfo downloadInfo);

    void onPause(BaseDownloadInfo downloadInfo);

    void onCompleted(BaseDownloadInfo downloadInfo);

    void onFailed(BaseDownloadInfo downloadInfo, int status, String reason);
}
