/*
 * Connects the app's advertising module interface to Unity Ads for formats "2" and "4", both
 * served by one adapter type. initAd checks the config, starts the SDK with the config's app id
 * and a shared listener, and creates or reuses an adapter stored under the ad unit id. The SDK
 * reports events by a placement string, and the shared listener logs each one and forwards it to
 * the adapter stored under that string. The ad unit id must therefore equal the name the SDK
 * reports, and isLoaded, show and removeCallback only act on adapters that initAd has stored.
 */
package com.jalnoren.plugin.unityads;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.unityads.adapter.UnityAdsAdAdapter;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CountryUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 UnityAds插件
 */
public class PluginUnityAds extends AppModule<IAdvertising> implements IAdvertising {

    /**
     * One adapter per ad unit id for either format. Entries are reused across initAd calls and
     * never removed in this class.
     */
    private Map<String, UnityAdsAdAdapter> unityAdsAdapters = new HashMap<>();
    private static final String logTag = "UnityAds";
    /**
     * Each callback is passed on only when an adapter exists for the id and has a listener set.
     * Events for unknown ids are logged and then dropped.
     */
    private IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {
            BBLogUtil.d(logTag, "onUnityAdsReady " + s);
            UnityAdsAdAdapter unityAdsAdapter = unityAdsAdapters.get(s);
            if (unityAdsAdapter != null && unityAdsAdapter.getListener() != null) {
                unityAdsAdapter.getListener().onUnityAdsReady(s);
            }
        }

        @Override
        public void onUnityAdsStart(String s) {
            BBLogUtil.d(logTag, "onUnityAdsStart " + s);
            UnityAdsAdAdapter unityAdsAdapter = unityAdsAdapters.get(s);
            if (unityAdsAdapter != null && unityAdsAdapter.getListener() != null) {
                unityAdsAdapter.getListener().onUnityAdsStart(s);
            }
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            BBLogUtil.d(logTag, "onUnityAdsFinish " + s);
            UnityAdsAdAdapter unityAdsAdapter = unityAdsAdapters.get(s);
            if (unityAdsAdapter != null && unityAdsAdapter.getListener() != null) {
                unityAdsAdapter.getListener().onUnityAdsFinish(s, finishState);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // Errors are logged and looked up by the same placement string as the other events, so
            // an error without a matching adapter goes no further than the log.
            BBLogUtil.d(logTag, "onUnityAdsError " + s);
            UnityAdsAdAdapter unityAdsAdapter = unityAdsAdapters.get(s);
            if (unityAdsAdapter != null && unityAdsAdapter.getListener() != null) {
                unityAdsAdapter.getListener().onUnityAdsError(unityAdsError, s);
            }
        }
    };

    public PluginUnityAds(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return AppModuleName.UnityAds;
    }

    @Override
    public IAdvertising getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.UnityAds;
    }

    @Override
    public boolean checkAd(AdConfigItemBean adConfigItemBean) {
        return TextUtils.equals(adConfigItemBean.getAdFormat(), "2") || TextUtils.equals(adConfigItemBean.getAdFormat(), "4");
    }

    @Override
    public boolean initAd(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        if (checkAd(adConfigItemBean)) {
            if (!TextUtils.isEmpty(adConfigItemBean.getAdAppId()) && !TextUtils.isEmpty(adConfigItemBean.getAdUnitId())) {
                callback.sendUmAdKey(adConfigItemBean, "正常");
                UnityAdsAdAdapter adapter = unityAdsAdapters.get(adConfigItemBean.getAdUnitId());
                if (adapter == null) {
                    adapter = new UnityAdsAdAdapter();
                }
                // Unity Ads is initialised on every valid initAd, even when the adapter already
                // exists, and always before adapter.init runs.
                initUnityAds(adConfigItemBean.getAdAppId());

                adapter.init(adConfigItemBean, callback);
                unityAdsAdapters.put(adConfigItemBean.getAdUnitId(), adapter);
                // Returns true once the adapter is stored. The two failure paths below return
                // false only after reporting through the callback.
                return true;
            } else {
                callback.loadFailure(adConfigItemBean, "ID is empty");
                callback.sendUmAdKey(adConfigItemBean, "key为空");
                return false;
            }
        } else {
            callback.loadFailure(adConfigItemBean, "无对应广告类型:" + adConfigItemBean.getAdFormat());
            return false;
        }
    }

    @Override
    public boolean isLoaded(AdConfigItemBean adConfigItemBean) {
        // No format check is needed, because both formats share this map and the unit id alone
        // picks the adapter.
        UnityAdsAdAdapter unityAdsAdapter = unityAdsAdapters.get(adConfigItemBean.getAdUnitId());
        if (unityAdsAdapter != null) {
            return unityAdsAdapter.isLoaded();
        }

        return false;
    }

    @Override
    public boolean showGameNativeAd(AdConfigItemBean adConfigItemBean, int i, int i1, int i2, int i3, IAdvertising.Callback callback) {
        return false;
    }

    @Override
    public void removeGameNativeAd() {

    }

    @Override
    public boolean show(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        UnityAdsAdAdapter unityAdsAdapter = unityAdsAdapters.get(adConfigItemBean.getAdUnitId());
        if (unityAdsAdapter != null) {
            // Returns whatever the adapter reports; a unit never stored by initAd gives false
            // without using the callback.
            return unityAdsAdapter.show(callback);
        }

        return false;
    }

    @Override
    public void removeCallback(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        UnityAdsAdAdapter unityAdsAdapter = unityAdsAdapters.get(adConfigItemBean.getAdUnitId());
        if (unityAdsAdapter != null) {
            unityAdsAdapter.removeCallback(adConfigItemBean, callback);
        }
    }

    /**
     * Initializes Unity Ads with the given app id; in Europe or the US the GDPR consent flag is set first.
     */
    private void initUnityAds(String appId) {
        // The consent metadata is committed before UnityAds.initialize, so it is in place when the
        // SDK starts. Outside these regions no consent value is written here.
        if (CountryUtil.isEuropeOrUS()) {
            MetaData gdprMetaData = new MetaData(App.get());
            gdprMetaData.set("gdpr.consent", true);
            gdprMetaData.commit();
        }
        // Passes the main activity, the shared listener and test mode off. Repeated calls always
        // pass the same listener object.
        UnityAds.initialize(App.get().mainActivity, appId, unityAdsListener, false, true);
    }
}
