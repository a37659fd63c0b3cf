/*
 * Declares a banner-ad plugin in which every operation is a stub: the check reports false,
 * preloading does nothing, and view creation returns null.
 */
package com.jalnoren.plugin.qihooad;

import android.view.View;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.interfaces.IBanner;

/**
 * 描述：360广告
 */
public class PluginQihooAd extends BasePlugin implements IBanner {
 
    @Override
    public boolean checkBanner(AdConfigItemBean adConfigItemBean) {
        return false;
    }

    public void preloadBanner(AdConfigItemBean adConfigItemBean, IBannerCallback iBannerCallback) {

    }

    @Override
    public View createBannerView(AdConfigItemBean adConfigItemBean, IBannerCallback iBannerCallback) {
        // A caller receives null here, not a view, whatever config or callback it passes.
        return null;
    }
}
