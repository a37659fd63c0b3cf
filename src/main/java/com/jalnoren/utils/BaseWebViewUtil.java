/*
 * Removes three named JavaScript interfaces from a WebView so that pages loaded later cannot call
 * them; a null view is ignored.
 */
package com.jalnoren.utils;

import android.webkit.WebView;

/**
 * WebView hardening.
 */
public class BaseWebViewUtil {
    /** Removes the system's script bridges that old WebViews expose to every page. */
    public static void fixVulnerabilitys(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
