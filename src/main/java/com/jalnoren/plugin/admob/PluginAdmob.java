/*
 * Routes AdMob ad requests by format code ("2", "4" or "5") to per-unit adapters cached in three
 * maps keyed by ad unit ID. initAd validates the config, reports the key status through the
 * callback, applies the child-directed request setting, then creates or reuses the matching
 * adapter and calls init on it. isLoaded, show and removeCallback look up the same maps and return
 * false or do nothing until initAd has run for that unit. A native ad can also be placed as an
 * overlay view on the current activity, one at a time, tracked by the static
 * NativeAdView.currentNativeAdapter.
 */
package com.jalnoren.plugin.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admob.adapter.InterstitialAdAdapter;
import com.jalnoren.plugin.admob.adapter.RewardedVideoAdAdapter;
import com.jalnoren.plugin.admob.adapter.UnifiedNativeAdAdapter;
import com.jalnoren.plugin.admob.view.NativeAdView;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PluginUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Admob广告组件
 */
public class PluginAdmob extends AppModule<IAdvertising> implements IAdvertising {
    /**
     * Interstitial adapters for format "2", one per ad unit ID; entries are only added by initAd
     * and never removed here.
     */
    private Map<String, InterstitialAdAdapter> interstitialAdapters;
    private Map<String, RewardedVideoAdAdapter> rewardedAdapters;
    private Map<String, UnifiedNativeAdAdapter> nativeAdapters;

    public PluginAdmob(Context context) {
        super(context);
        interstitialAdapters = new HashMap<>();
        rewardedAdapters = new HashMap<>();
        nativeAdapters = new HashMap<>();
    }

    /**
     * Returns true only when the format is "2", "4" or "5" and both app and unit IDs are
     * non-empty. The format is checked first, so an unsupported format with empty IDs reports the
     * format error. Note the two failure paths call loadFailure and sendUmAdKey in opposite
     * orders.
     */
    @Override
    public boolean initAd(AdConfigItemBean adConfigItemBean, Callback callback) {
        // 检查广告格式是否有效
        if (!checkAd(adConfigItemBean)) {
            callback.sendUmAdKey(adConfigItemBean, "无对应广告类型:" + adConfigItemBean.getAdFormat());
            callback.loadFailure(adConfigItemBean, "无对应广告类型:" + adConfigItemBean.getAdFormat());
            return false;
        }

        // 检查广告ID是否有效
        if (TextUtils.isEmpty(adConfigItemBean.getAdAppId()) || TextUtils.isEmpty(adConfigItemBean.getAdUnitId())) {
            callback.loadFailure(adConfigItemBean, "ID is empty");
            callback.sendUmAdKey(adConfigItemBean, "key为空");
            return false;
        }

        // Reached only by valid configs, so every successful initAd reports a normal key status
        // before the SDK setup.
        callback.sendUmAdKey(adConfigItemBean, "正常");

        // 初始化广告SDK
        initAdSdk();

        // 根据广告格式初始化对应的广告
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            // An adapter already cached for this unit ID is reused and initialised again, so
            // repeated initAd calls never create a second entry; the put just stores the same
            // object back.
            InterstitialAdAdapter adapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter == null) {
                adapter = new InterstitialAdAdapter();
            }
            adapter.init(adConfigItemBean, callback);
            interstitialAdapters.put(adConfigItemBean.getAdUnitId(), adapter);
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter adapter = rewardedAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter == null) {
                adapter = new RewardedVideoAdAdapter();
            }
            adapter.init(adConfigItemBean, callback);
            rewardedAdapters.put(adConfigItemBean.getAdUnitId(), adapter);
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "5")) {
            UnifiedNativeAdAdapter adapter = nativeAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter == null) {
                adapter = new UnifiedNativeAdAdapter();
            }
            adapter.init(adConfigItemBean, callback);
            nativeAdapters.put(adConfigItemBean.getAdUnitId(), adapter);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Returns false for an unknown format or for a unit ID that initAd never registered under that
     * format.
     */
    @Override
    public boolean isLoaded(AdConfigItemBean adConfigItemBean) {
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter adapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                return adapter.isLoaded();
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter adapter = rewardedAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                return adapter.isLoaded();
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "5")) {
            UnifiedNativeAdAdapter adapter = nativeAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                return adapter.isLoaded();
            }
        }

        return false;
    }

    /**
     * The result comes from the adapter's own show; with no cached adapter nothing is shown and
     * false is returned.
     */
    @Override
    public boolean show(AdConfigItemBean adConfigItemBean, Callback callback) {
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter adapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                return adapter.show(callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter adapter = rewardedAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                return adapter.show(callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "5")) {
            UnifiedNativeAdAdapter adapter = nativeAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                return adapter.show(callback);
            }
        }
        return false;
    }

    @Override
    public void removeCallback(AdConfigItemBean adConfigItemBean, Callback callback) {
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter adapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                adapter.removeCallback(adConfigItemBean, callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter adapter = rewardedAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                adapter.removeCallback(adConfigItemBean, callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "5")) {
            UnifiedNativeAdAdapter adapter = nativeAdapters.get(adConfigItemBean.getAdUnitId());
            if (adapter != null) {
                adapter.removeCallback(adConfigItemBean, callback);
            }
        }
    }

    /**
     * Needs format "5", a cached adapter for the unit and a current activity; the callback is set
     * on the adapter before the view is built so the view works with the updated adapter. Returns
     * false without side effects otherwise.
     */
    @Override
    public boolean showGameNativeAd(AdConfigItemBean adConfigItemBean, int x, int y, int width, int height, Callback callback) {
        // 检查原生广告是否已经存在
        if (NativeAdView.currentNativeAdapter != null) {
            return false;
        }

        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "5")) {
            UnifiedNativeAdAdapter adapter = nativeAdapters.get(adConfigItemBean.getAdUnitId());
            Activity curAct = App.get().getCurAct();
            if (adapter != null && curAct != null) {
                // 设置回调函数
                adapter.setCallback(callback);

                // 创建并添加原生广告视图
                NativeAdView nativeAdView = new NativeAdView(curAct, x, y, width, height, adapter);
                ((ViewGroup) curAct.getWindow().getDecorView()).addView(nativeAdView);

                return true;
            }
        }
        return false;
    }

    /**
     * Does not detach the view here; it fires the adapter's listener onAdClosed, so teardown
     * depends on that listener. Nothing happens if no overlay is active or the adapter has no
     * listener.
     */
    @Override
    public void removeGameNativeAd() {
        UnifiedNativeAdAdapter adapter = NativeAdView.currentNativeAdapter;
        if (adapter != null) {
            AdListener adListener = adapter.getAdListener();
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AD_Admob;
    }

    @Override
    public String desc() {
        return "Admob广告组件";
    }

    @Override
    public IAdvertising getModuleImpl() {
        return this;
    }

    /**
     * TextUtils.equals is null-tolerant, so a null format simply yields false instead of throwing.
     */
    @Override
    public boolean checkAd(AdConfigItemBean adConfigItemBean) {
        return TextUtils.equals(adConfigItemBean.getAdFormat(), "2")
                || TextUtils.equals(adConfigItemBean.getAdFormat(), "4")
                || TextUtils.equals(adConfigItemBean.getAdFormat(), "5");
    }

    /**
     * 上报Admob广告SDK初始化结果
     */
    private void logInitResult(String result) {
        // The SDK name and version label are fixed; only the result text varies.
        BBLogUtil.sendSDKLog("firebase_ads", "19.3.0", result);
    }

    /**
     * 初始化Admob依赖的广告SDK
     */
    private void initAdSdk() {
        // Success is reported unconditionally, before any configuration is applied.
        logInitResult("成功");

        // The child-directed tag is set only when the AgeSetting plugin is installed; otherwise
        // the request configuration is left unchanged.
        if (PluginUtil.INSTANCE.getPlugin("AgeSetting") != null) {
            // Starting from the current configuration keeps any other settings already applied
            // while only the child-directed tag is changed.
            RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
            if (AgeSettingPao.isLowAge()) {
                builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
                BBLogUtil.ad("Admob initAdSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE");
            } else {
                builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
                BBLogUtil.ad("Admob initAdSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE");
            }
            MobileAds.setRequestConfiguration(builder.build());
        }
    }
}
