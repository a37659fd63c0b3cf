/*
 * Contract for a banner provider that checks an ad config item and builds a banner view reporting
 * through a callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

public interface IBannerB {

    boolean checkBannerB(AdConfigItemBean itemBean);

    View createBannerView(AdConfigItemBean adConfigItemBean, IBannerCallback callback);
}
