/*
 * Callbacks an IBaseWebView raises while showing a page; the progress and title callbacks pass
 * back the view that fired them.
 */
package com.jalnoren.bbwebview;

/** Page progress, title and file-chooser requests of an {@link IBaseWebView}. */
public interface IWebViewChromClient {
    void onProgressChanged(IBaseWebView view, int newProgress);

    void onReceivedTitle(IBaseWebView view, String title);

    /** The page asks for a file; answer with {@link IBaseWebView#upload} or cancelUpload. */
    void openFileChooser();
}
