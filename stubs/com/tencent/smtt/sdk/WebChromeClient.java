// Stand-in for the Tencent X5 (TBS) WebChromeClient (callbacks with the X5 WebView).
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    /**
     * Empty here, unlike the X5 class, which offers getAcceptTypes() and getMode().
     */
    public static class FileChooserParams {
    }
}
