/*
 * Shows a TopOn native ad as an open-screen view with a skip button that counts down and then
 * dismisses the screen. The constructor builds the ad view first and the skip view second, and
 * building the skip view starts the countdown. Each timer tick updates the skip label.
 * finishSplash is reached either by the last tick or by a skip click; it stops the timer and
 * reports onDismissed to the callback. Detaching from the window stops the timer without reporting
 * anything. Clicks on the ad go to the same callback and to the statistics helpers.
 */
package com.jalnoren.plugin.topon.view.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.topon.analysis.StatisticalManager;
import com.jalnoren.plugin.topon.analysis.TopOnAnalysisUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.OpenScreenUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BBAnyThinkNativeSplash extends AutoRelativeLayout {

    /**
     * 日志标签
     */
    private static final String logTag = "UpArpu原生广告";
    /**
     * This is the number of labelled seconds. The first tick arrives one second after the start,
     * so dismissal comes at tick 4, about five seconds in.
     */
    private static final long countdownSeconds = 4;
    private IShowOpenScreenCallback callback;
    private NativeAd nativeAd;
    private Context context;
    private TextView skipView;
    private String placementId;
    /**
     * Kept so the timer can be stopped from finishSplash, on detach, or before a restart.
     */
    private Subscription countdownSubscription;

    /**
     * nativeAd may be null. In that case onError is reported, but the skip view and countdown are
     * still set up, so onDismissed still follows.
     */
    public BBAnyThinkNativeSplash(Context context, NativeAd nativeAd, IShowOpenScreenCallback callback, String placementId) {
        super(context);
        this.callback = callback;
        this.context = context;
        this.nativeAd = nativeAd;
        this.placementId = placementId;

        initAdView();
        initSkipView();
    }

    /**
     * 无广告
     */
    private void showNoAdError() {
        if (callback != null) {
            callback.onError("TopOn_Splash_Native", "-999_NativeAd is null");
        }
    }


    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Cancels any earlier timer so that a restart does not leave two timers updating the skip
        // view.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // Ticks are produced on the io scheduler and delivered on the main thread, because onNext
        // updates the skip view.
        countdownSubscription = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        BBLogUtil.e(logTag, aLong + "");
                        // Trace: tick 0 shows the button as "4跳过", ticks 1 to 3 show 3, 2 and 1,
                        // and tick 4 shows "0跳过" and finishes.
                        if (aLong == 0L) {
                            skipView.setVisibility(VISIBLE);
                        }
                        skipView.setText((countdownSeconds - aLong) + "跳过");
                        if (aLong >= countdownSeconds) {
                            finishSplash();
                        }
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the timer here keeps ticks from updating the view or calling onDismissed after
        // the view leaves the window.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        countdownSubscription = null;
        super.onDetachedFromWindow();
    }


    /**
     * 初始化跳过按钮
     */
    private void initSkipView() {
        skipView = new AutoTextView(context);
        OpenScreenUtil.adapterSkit(skipView);
        skipView.setText(countdownSeconds + "跳过");
        skipView.setGravity(Gravity.CENTER);
        skipView.setTextColor(Color.WHITE);
        // Stays hidden until the first timer tick, one second after the start.
        skipView.setVisibility(INVISIBLE);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BBLogUtil.e(logTag, "tvTime onclick");
                // A skip reports onPass first, and finishSplash then reports onDismissed.
                callback.onPass(logTag);
                finishSplash();
            }
        });
        addView(skipView);
        // The params that addView assigned are cast to RelativeLayout params. When they are
        // present, the button is aligned to the parent's end.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) skipView.getLayoutParams();
        if (lp != null) {
            lp.addRule(ALIGN_PARENT_END);
        }

        startCountdown();

    }

    /**
     * 初始化AdView
     */
    private void initAdView() {
        // The ad view is created before the null check, but it is added only when an ad exists.
        ATNativeAdView atNativeAdView = new ATNativeAdView(context);

        if (nativeAd == null) {
            showNoAdError();
            return;
        }
        SplashRender splashRender = new SplashRender(callback, placementId);
        //展示广告
        nativeAd.renderAdView(atNativeAdView, splashRender);

        nativeAd.prepare(atNativeAdView);

        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                BBLogUtil.e("TopOn_Splash_Native", "onAdImpressed");
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                BBLogUtil.e("TopOn_Splash_Native", "onAdClicked");
                // Click reporting uses the source name held by this render instance.
                TopOnAnalysisUtil.sendPlainEvent(splashRender.getAdSourceName());
                callback.onClick("TopOn_Splash_Native");
                StatisticalManager.INSTANCE.clickNativeMaterial();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                BBLogUtil.e("TopOn_Splash_Native", "onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                BBLogUtil.e("TopOn_Splash_Native", "onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                BBLogUtil.e("TopOn_Splash_Native", "onAdVideoProgress");
            }
        });

        // Added before the skip view, so the skip view is drawn above it.
        addView(atNativeAdView);
    }


    /**
     * 结束开屏
     */
    private void finishSplash() {
        // Clearing the subscription turns a later detach into a no-op for the timer. onDismissed
        // is still reported on every call.
        BBLogUtil.e(logTag, "finish");
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        callback.onDismissed(logTag);
    }

}
