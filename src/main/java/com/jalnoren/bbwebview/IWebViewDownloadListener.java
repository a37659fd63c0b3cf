/*
 * A single callback that receives a page's download request: url, user agent, content disposition,
 * MIME type and length.
 */
package com.jalnoren.bbwebview;

/** A download a page of an {@link IBaseWebView} starts. */
public interface IWebViewDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
