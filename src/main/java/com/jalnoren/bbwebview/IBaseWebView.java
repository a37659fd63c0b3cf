/*
 * Wraps a concrete web view behind one interface, so callers can attach chrome, page and download
 * callbacks and drive back navigation without knowing which engine is used. getWebView returns the
 * View to place in a layout.
 */
package com.jalnoren.bbwebview;

import android.net.Uri;
import android.view.View;

/**
 * A web view a web-view service makes (system or Tencent X5), behind one face: its clients, its
 * download listener, back navigation and the file chooser's result.
 */
public interface IBaseWebView {
    void setBBWebChromeClient(IWebViewChromClient client);

    void setBBWebViewClient(IWebViewClient client);

    void setBBDownloadLintener(IWebViewDownloadListener listener);

    View getWebView();

    boolean webViewCanGoBack();

    void webViewGoBack();

    /** Hands the chosen files to the page's file chooser. */
    void upload(Uri[] results);

    /** Tells the page's file chooser that nothing was chosen. */
    void cancelUpload();
}
