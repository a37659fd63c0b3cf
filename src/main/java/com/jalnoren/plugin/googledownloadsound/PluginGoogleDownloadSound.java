/*
 * Returns a sound file path to the game and decides whether a full-screen loading view is shown
 * instead, recording an analytics event with the network state each time the path is read. The
 * path and flags consulted come from c.do_(), on which onCreate first calls for_().
 */
package com.jalnoren.plugin.googledownloadsound;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.googledownloadsound.a.a;
import com.jalnoren.plugins.interfaces.IGoogleDownloadSound;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Google海外版，多版本音频下载
 */

public class PluginGoogleDownloadSound extends BasePlugin implements IGoogleDownloadSound {

    public PluginGoogleDownloadSound() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c.do_().for_();
    }

    /**
     * 获取文件路径
     */
    @Override
    public String gameGetSoundPath() {
        String filePath = c.do_().if_();
        String network = "Y";
        // network stays "Y" for English or when a path exists; otherwise do_ is set and network is
        // "Y" only when online with for_ empty, else "N".
        if (!"en".equals(UIUtil.getLanguage()) && TextUtils.isEmpty(filePath)) {
            c.do_().do_ = true;
            network = (NetUtil.isNetActive() && TextUtils.isEmpty(c.do_().for_)) ? "Y" : "N";
        }
        AiolosAnalytics.get().recordEvent("70b75319-8b9c-417d-bb92-e5a1d141e090", network, getNetworkType());
        return filePath;
    }

    /**
     * @return 是否需要显示Loading
     */
    @Override
    public boolean isShowLoadingView() {
        // After the offline, existing-path and if_ checks, only app type decides.
        if (!NetUtil.isNetActive()) {//没网不显示Loading
            return false;
        }
        String filePath = c.do_().if_();
        if (!TextUtils.isEmpty(filePath) || !c.do_().if_) {
            //filePath不为空时Loading不显示
            return false;
        }
        if (!TextUtils.isEmpty(filePath) || !c.do_().if_) {
            return false;
        } else if (ApkUtil.isInternationalApp() && !"en".equals(UIUtil.getLanguage())) {
            return true;
        } else {
            return ApkUtil.isDomesticChannelInternationalApp();
        }
    }

    @Override
    public void showLoadingView() {
        // Added over the whole main activity before the splash and startup views are removed.
        a loadingView = new a(App.get().mainActivity);
        loadingView.do_();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        App.get().mainActivity.addContentView(loadingView, lp);
        App.get().removeSplashView();
        StartupViewPao.INSTANCE.removeStartupView();
    }

    /**
     * Labels the event: "4g" when isUseTraffic is true, "wifi" for other active connections,
     * "unnetwork" offline.
     */
    private String getNetworkType() {
        if (NetUtil.isNetActive()) {
            return NetUtil.isUseTraffic() ? "4g" : "wifi";
        } else {
            return "unnetwork";
        }
    }
}
