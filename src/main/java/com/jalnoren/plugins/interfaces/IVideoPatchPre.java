/*
 * Pre-roll contract: a per-item check and preload, a readiness query without a config item, and a
 * getter that returns the patch as a View; preload and view both report through
 * IInterstitialCallback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * An ad network plugin's video pre-roll patch, as VideoPatchHelper drives it.
 */
public interface IVideoPatchPre {
    boolean checkVideoPatchPre(AdConfigItemBean bean);

    boolean isVideoPatchPreRead();

    void preloadVideoPatchPre(AdConfigItemBean bean, IInterstitialCallback callback);

    View getVideoPatchPreAdView(AdConfigItemBean bean, IInterstitialCallback adCallback);
}
