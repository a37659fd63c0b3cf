/*
 * Callback contract for a page's loading and error layouts: showLoadingAndError wires both frames
 * and a click listener, and the rest report retries, hidden loading and shown errors.
 */
package com.jalnoren.plugin.parentcenter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A page's shared loading and error views (written from BaseGlobalViewImpl, which implements it).
 */
public interface GlobalView {
    void setRandomText();

    void showLoadingAndError(FrameLayout loadingLayout, FrameLayout errorLayout, View.OnClickListener listener);

    void onRetry();

    void onLoadingHidden();

    void onErrorShown(int errorStatus, String errorMsg);
}
