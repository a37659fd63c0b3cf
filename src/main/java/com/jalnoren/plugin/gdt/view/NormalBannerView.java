/*
 * Hosts a GDT unified banner inside the BaseBanner view and passes the SDK's events on to an
 * IBannerCallback, each tagged "GDT_Banner_Basis". The constructor builds, configures and loads
 * the banner at once, then adds it as a child view. When no ad arrives, the failure goes through
 * loadAdFail to onError. A received ad triggers onAdLoaded, onCreate and then the base
 * loadAdSuccess. Exposure, close and click events go straight to the callback. onDestroy releases
 * the SDK view after the base cleanup.
 */
package com.jalnoren.plugin.gdt.view;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.utils.BBLogUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Describe:广点通Banner广告
 */
public class NormalBannerView extends BaseBanner {

    /**
     * Used by the constructor and every listener method. Several of them call it without a null
     * check, so a non-null callback is expected.
     */
    private IBannerCallback callback;
    private UnifiedBannerView bannerView;

    public NormalBannerView(Context context, String appId, String posId, IBannerCallback callback) {
        super(context);
        // Assigned before loadBanner runs, because loadBanner calls callback.onRequest straight
        // away.
        this.callback = callback;
        loadBanner(appId, posId);
    }

    @Override
    public void loadAdFail(String error) {
        // The base failure handling runs first, then the message is passed to the callback as
        // onError.
        super.loadAdFail(error);
        if (null != callback) {
            callback.onError("GDT_Banner_Basis", error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    private void loadBanner(String appId, String posId) {
        // Reported before the SDK view exists, so the callback sees the request ahead of any load
        // result.
        callback.onRequest("GDT_Banner_Basis", null);
        // The SDK view is built on the app's main activity, not on the context passed to the
        // constructor.
        bannerView = new UnifiedBannerView(App.get().mainActivity,
                appId,
                posId,
                new UnifiedBannerADListener() {
                                            @Override
                                            public void onNoAD(AdError adError) {
                                                BBLogUtil.d("GDT_Banner_Basis", "onNoAD");
                                                // The SDK's error message becomes the error string
                                                // passed to loadAdFail.
                                                loadAdFail(adError.getErrorMsg());
                                            }

                                            @Override
                                            public void onADReceive() {
                                                BBLogUtil.d("GDT_Banner_Basis", "onADReceive");
                                                if (null != callback) {
                                                    callback.onAdLoaded("GDT_Banner_Basis");
                                                    // onAdLoaded is reported before onCreate. The base
                                                    // loadAdSuccess runs after both, even when no
                                                    // callback is set.
                                                    callback.onCreate("GDT_Banner_Basis");
                                                }
                                                loadAdSuccess();
                                            }

                                            @Override
                                            public void onADExposure() {
                                                BBLogUtil.d("GDT_Banner_Basis", "onADExposure");
                                                if (null != callback) {
                                                    callback.onExposure("GDT_Banner_Basis", null);
                                                }
                                            }

                                            @Override
                                            public void onADClosed() {
                                                BBLogUtil.d("GDT_Banner_Basis", "onADClosed");
                                                callback.onDismiss("GDT_Banner_Basis");
                                            }

                                            @Override
                                            public void onADClicked() {
                                                BBLogUtil.d("GDT_Banner_Basis", "onADClicked");
                                                // A click is reported both as a click and as leaving
                                                // the app. onADLeftApplication below only logs, so
                                                // leaving the app is signalled here.
                                                callback.onClick("GDT_Banner_Basis", null);
                                                callback.onLeaveApp("GDT_Banner_Basis");
                                            }

                                            @Override
                                            public void onADLeftApplication() {
                                                BBLogUtil.d("GDT_Banner_Basis", "onADLeftApplication");
                                            }

                                            @Override
                                            public void onADOpenOverlay() {
                                                BBLogUtil.d("GDT_Banner_Basis", "onADOpenOverlay");
                                            }

                                            @Override
                                            public void onADCloseOverlay() {
                                                BBLogUtil.d("GDT_Banner_Basis", "onADCloseOverlay");
                                            }
                                        }); // 传入Activity
        //设置成0，关闭广告定时刷新
        bannerView.setRefresh(0);
        // Loading starts before the view is attached, and the results arrive later through the
        // listener above.
        bannerView.loadAD();
        addView(bannerView);
    }
}
