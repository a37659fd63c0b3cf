/*
 * Connects the app's advertising module interface to ironSource demand-only interstitial and
 * rewarded video ads. initAd checks an ad config, then creates or reuses one adapter per ad unit
 * id in one of two maps, chosen by ad format. It also registers one shared SDK listener for that
 * format. The SDK reports events by instance id, and those listeners look the id up in the
 * matching map and forward the event to that adapter's own listener, so the config's ad unit id
 * must match the id the SDK reports. isLoaded, show and removeCallback only act on adapters
 * already in the maps, so they depend on an earlier initAd for the same unit, and home page resume
 * and pause are passed on to the SDK.
 */
package com.jalnoren.plugin.ironsource;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.ironsource.adapter.InterstitialAdAdapter;
import com.jalnoren.plugin.ironsource.adapter.RewardedVideoAdAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 ironSource插件
 */
public class PluginIronSource extends AppModule<IAdvertising> implements IAdvertising {

    /**
     * Adapters for format "2", keyed by ad unit id. An entry is created or reused in initAd and
     * never removed in this class, so later configs with the same unit id share one adapter.
     */
    private Map<String, InterstitialAdAdapter> interstitialAdapters = new HashMap<>();
    /**
     * Adapters for format "4", keyed by ad unit id in the same way as the interstitial map.
     */
    private Map<String, RewardedVideoAdAdapter> rewardedVideoAdapters = new HashMap<>();
    /**
     * One listener object serves every interstitial unit: each callback looks up the adapter
     * stored under the reported instance id and hands the event to that adapter's listener.
     */
    private ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdClicked(String instanceId) {
            // An id with no adapter is dropped silently; for example, an event for "a" while the
            // map only holds "b" gets null here and forwards nothing.
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onInterstitialAdClicked(instanceId);
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onInterstitialAdClosed(instanceId);
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onInterstitialAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onInterstitialAdOpened(instanceId);
            }
        }

        @Override
        public void onInterstitialAdReady(String instanceId) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onInterstitialAdReady(instanceId);
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onInterstitialAdShowFailed(instanceId, error);
            }
        }
    };
    /**
     * Routes rewarded video events, including the reward callback, the same way, but against the
     * rewarded map.
     */
    private ISDemandOnlyRewardedVideoListener rewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            RewardedVideoAdAdapter interstitialAdapter = rewardedVideoAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onRewardedVideoAdClicked(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            RewardedVideoAdAdapter interstitialAdapter = rewardedVideoAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onRewardedVideoAdClosed(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            RewardedVideoAdAdapter interstitialAdapter = rewardedVideoAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onRewardedVideoAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            RewardedVideoAdAdapter interstitialAdapter = rewardedVideoAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onRewardedVideoAdLoadSuccess(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            RewardedVideoAdAdapter interstitialAdapter = rewardedVideoAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onRewardedVideoAdOpened(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            RewardedVideoAdAdapter interstitialAdapter = rewardedVideoAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onRewardedVideoAdRewarded(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            RewardedVideoAdAdapter interstitialAdapter = rewardedVideoAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getListener().onRewardedVideoAdShowFailed(instanceId, error);
            }
        }
    };

    public PluginIronSource(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return AppModuleName.IronSource;
    }

    @Override
    public IAdvertising getModuleImpl() {
        // The plugin is its own IAdvertising implementation, so the module hands out this
        // instance.
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.IronSource;
    }

    @Override
    public boolean checkAd(AdConfigItemBean adConfigItemBean) {
        // Only format "2" (interstitial adapter) and "4" (rewarded video adapter) pass; any other
        // value, null included, fails because TextUtils.equals treats null as unequal to a
        // non-null string.
        return TextUtils.equals(adConfigItemBean.getAdFormat(), "2")
                || TextUtils.equals(adConfigItemBean.getAdFormat(), "4");
    }

    @Override
    public boolean initAd(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        if (checkAd(adConfigItemBean)) {
            // Both the app id and the ad unit id must be non-null and non-empty. The unit id
            // becomes the map key that the listeners later match against the SDK's instance id.
            if (!TextUtils.isEmpty(adConfigItemBean.getAdAppId()) && !TextUtils.isEmpty(adConfigItemBean.getAdUnitId())) {
                callback.sendUmAdKey(adConfigItemBean, "正常");
                if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
                    // Reusing an existing adapter keeps one object per unit id; init then binds it
                    // to the new config and callback.
                    InterstitialAdAdapter adapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
                    if (adapter == null) {
                        adapter = new InterstitialAdAdapter();
                    }

                    // The same listener object is set again on every interstitial init, so all
                    // interstitial units keep sharing one router.
                    IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
                    adapter.init(adConfigItemBean, callback);
                    // Stored only after init; for an existing unit this overwrites the same entry
                    // with the same object.
                    interstitialAdapters.put(adConfigItemBean.getAdUnitId(), adapter);
                } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
                    RewardedVideoAdAdapter adapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
                    if (adapter == null) {
                        adapter = new RewardedVideoAdAdapter();
                    }

                    IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoListener);
                    adapter.init(adConfigItemBean, callback);
                    rewardedVideoAdapters.put(adConfigItemBean.getAdUnitId(), adapter);
                }
            } else {
                // Missing ids are reported both as a load failure and through sendUmAdKey, and no
                // adapter is created or stored.
                callback.loadFailure(adConfigItemBean, "ID is empty");
                callback.sendUmAdKey(adConfigItemBean, "key为空");
                return false;
            }
        } else {
            // An unsupported format reports a load failure with the format value appended.
            // sendUmAdKey is not called on this path.
            callback.loadFailure(adConfigItemBean, "无对应广告类型:" + adConfigItemBean.getAdFormat());
            return false;
        }
        return false;
    }

    @Override
    public boolean isLoaded(AdConfigItemBean adConfigItemBean) {
        // Dispatches first by format, then by unit id. An unknown format, or a unit never stored
        // by initAd, gives false; for example, format "4" with unit "u1" missing from the rewarded
        // map.
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (interstitialAdapter != null) {
                return interstitialAdapter.isLoaded();
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
            if (rewardedVideoAdapter != null) {
                return rewardedVideoAdapter.isLoaded();
            }
        }

        return false;
    }

    @Override
    public boolean show(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        // Showing needs the adapter stored by initAd. Without it, false is returned and the
        // callback is not touched here.
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (interstitialAdapter != null) {
                return interstitialAdapter.show(callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
            if (rewardedVideoAdapter != null) {
                return rewardedVideoAdapter.show(callback);
            }
        }
        return false;
    }

    @Override
    public boolean showGameNativeAd(AdConfigItemBean adConfigItemBean, int i, int i1, int i2, int i3, IAdvertising.Callback callback) {
        // Native game ads are not served by this plugin, so the request always returns false.
        return false;
    }

    @Override
    public void removeGameNativeAd() {

    }

    @Override
    public void removeCallback(AdConfigItemBean adConfigItemBean, IAdvertising.Callback callback) {
        // Detaches the callback from the matching adapter only. The adapter itself stays in its
        // map and can still be shown later.
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (interstitialAdapter != null) {
                interstitialAdapter.removeCallback(adConfigItemBean, callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.removeCallback(adConfigItemBean, callback);
            }
        }
    }

    @Override
    public void onHomePageResume() {
        // super runs first, then the SDK is given the main activity held by App rather than this
        // module's context.
        super.onHomePageResume();
        IronSource.onResume(App.get().mainActivity);
    }

    @Override
    public void onHomePagePause() {
        super.onHomePagePause();
        // Mirrors resume: super first, then the SDK is paused with the same main activity.
        IronSource.onPause(App.get().mainActivity);
    }
}
