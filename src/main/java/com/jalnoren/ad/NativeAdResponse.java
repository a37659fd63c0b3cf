/*
 * Abstract description of one native ad: subclasses supply its identifiers, text, image and icon
 * URLs, click and exposure handling, and cleanup. The overridable defaults state that the ad
 * neither renders itself nor handles clicks, supplies no ad view, and has tip resource 0.
 */
package com.jalnoren.ad;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class NativeAdResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isRenderByAd() {
        return false;
    }

    public ViewGroup getAdView() {
        return null;
    }

    public boolean isHandleClickByAd() {
        return false;
    }

    public abstract void onHandleClick(View clickView);

    public abstract String getAdType();

    public abstract String getAppId();

    public abstract String getUnitId();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getImageUrl();

    public abstract String getIconUrl();

    public abstract boolean isDownloadApp();

    public int getAdTipResId() {
        return 0;
    }

    public abstract void destroy();

    public abstract void onExplore(View view, List<View> list);
}
