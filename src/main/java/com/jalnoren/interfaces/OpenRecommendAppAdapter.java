/*
 * Base class with an empty body for each outcome of opening a recommended app. A caller subclasses
 * it and overrides only the outcomes it handles. Each callback receives the OpenAppBean concerned.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * Callbacks of MarketUtil.openRecommendApp, each a no-op unless overridden.
 */
public class OpenRecommendAppAdapter {
    public void openMarket(OpenAppBean openAppBean) {
    }

    public void launchApp(OpenAppBean openAppBean) {
    }

    public void isNoNetActive(OpenAppBean openAppBean) {
    }

    public void installLocalApp(OpenAppBean openAppBean) {
    }

    public void downloadComplete(OpenAppBean openAppBean) {
    }

    public void download(OpenAppBean openAppBean) {
    }

    public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
    }
}
