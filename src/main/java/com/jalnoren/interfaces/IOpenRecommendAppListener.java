/*
 * Each method gets the same OpenAppBean, so a listener reads the app and its analytics keys from
 * it at every step.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.OpenAppBean;

/** The steps of opening a recommended app: a market, a download, an install or a launch. */
public interface IOpenRecommendAppListener {
    /**
     * Unlike the other callbacks here, none of these methods has a default, so an implementer must
     * write all eleven.
     */
    void isUseTraffic(OpenAppBean openAppBean);

    void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean);

    void openGoogleMarket(OpenAppBean openAppBean);

    void openMarket(OpenAppBean openAppBean);

    void download(OpenAppBean openAppBean);

    void isNoNetActive(OpenAppBean openAppBean);

    void downloadComplete(OpenAppBean openAppBean);

    void install(OpenAppBean openAppBean);

    void installLocalApp(OpenAppBean openAppBean);

    void installComplete(OpenAppBean openAppBean);

    void launchApp(OpenAppBean openAppBean);
}
