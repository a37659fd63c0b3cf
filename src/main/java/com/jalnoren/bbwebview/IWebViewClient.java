/*
 * Callbacks for load failures, certificate errors and url loads, each given the IBaseWebView that
 * raised it.
 */
package com.jalnoren.bbwebview;

/** Loading events of an {@link IBaseWebView}. */
public interface IWebViewClient {
    void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(IBaseWebView view);

    boolean shouldOverrideUrlLoading(IBaseWebView view, String url);
}
