/*
 * Base for objects exposed to web-page JavaScript. It holds the context and whether the page
 * belongs to the pay service, and offers a close call plus a default title and an install-state
 * hook.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Base of the objects the app's web pages call from JavaScript. isPaySite marks a page of the pay
 * service.
 */
public abstract class BaseJsOperation {
    protected final Context mContext;
    protected final boolean isPaySite;

    public BaseJsOperation(Context context) {
        this(context, false);
    }

    public BaseJsOperation(Context context, boolean isPaySite) {
        this.mContext = context;
        this.isPaySite = isPaySite;
    }

    /** The page asks to be closed. */
    @JavascriptInterface
    public void closePage() {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            // JavascriptInterface methods are called on a WebView background thread, so finish()
            // is posted to the UI thread; a context that is not an Activity makes the call do
            // nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    /** The title the page should show. */
    @JavascriptInterface
    public String getWebTitle() {
        // Empty by default; subclasses return a real title.
        return "";
    }

    /** The page reports an app's install state (app key, state). */
    @JavascriptInterface
    public void updateInstallState(String appKey, String status) {
    }
}
