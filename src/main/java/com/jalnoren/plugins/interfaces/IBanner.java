/*
 * Declares what a banner-capable plugin offers: a boolean check on one ad config item and a
 * factory for the banner View, which then reports back through IBannerCallback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * An ad network plugin's banner view, as the ad manager's banner logic asks for it.
 */
public interface IBanner {
    boolean checkBanner(AdConfigItemBean bean);

    View createBannerView(AdConfigItemBean bean, IBannerCallback callback);
}
