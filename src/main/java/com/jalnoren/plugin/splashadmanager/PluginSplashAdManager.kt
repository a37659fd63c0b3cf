/*
 * Exposes the native open-screen (splash) ad through the IOpenScreen module interface by passing
 * each call to the SplashAdPresenter singleton. The presenter holds one preloaded ad.
 * isOpenScreenReady is true only while that ad is held. showOpenScreen hands the ad over, so it
 * shows something only after a successful preload.
 */
package com.jalnoren.plugin.splashadmanager

import android.content.Context
import android.view.ViewGroup
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IPreloadOpenScreenCallback
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.splashadmanager.presenter.SplashAdPresenter
import com.jalnoren.plugins.interfaces.IOpenScreen

/**
 * Description：Native 开屏
 */
class PluginSplashAdManager(context: Context) : AppModule<IOpenScreen>(context), IOpenScreen {
    override fun getModuleName(): String {
        return AppModuleName.SplashAdManager
    }

    override fun getModuleImpl(): IOpenScreen? {
        return this
    }

    override fun isOpenScreenReady(): Boolean {
        return SplashAdPresenter.hasPreloadedAd()
    }

    override fun checkOpenScreen(adItemBean: AdConfigItemBean?): Boolean {
        return SplashAdPresenter.isNativeSplashAd(adItemBean)
    }

    override fun preloadOpenScreen(adItemBean: AdConfigItemBean?, callback: IPreloadOpenScreenCallback?) {
        // A null config is reported through onError with an empty tag. The presenter is not
        // called, so no onRequest is sent.
        if (adItemBean == null) {
            callback?.onError("", "广告数据为空")
        } else {
            SplashAdPresenter.preloadOpenScreen(adItemBean, callback)
        }
    }

    /**
     * With no preloaded ad, nothing is added to rootView and the callback gets no call.
     */
    override fun showOpenScreen(rootView: ViewGroup, callback: IShowOpenScreenCallback?) {
        SplashAdPresenter.showNativeAd(rootView, callback)
    }

    override fun desc(): String {
        return AppModuleName.SplashAdManager
    }
}
