/*
 * Full-screen open-screen ad that renders the native ad held in the static PluginGdt.adData, which
 * must be set before construction because every step reads it. The constructor inflates the layout
 * and schedules a 5-second fallback. Then initViews binds the ad to a clickable area, scales the
 * views to the screen, fills texts and image, calls onCreate, reports exposure and starts the skip
 * countdown, and setAdListener forwards clicks. Closing needs two flags: timeElapsed, set by the
 * countdown or the fallback, and canDismiss, toggled by blockDismiss and allowDismiss.
 * dismissIfReady closes only when both are true, while the skip button closes immediately; dismiss
 * sends onDismissed at most once and stops the countdown.
 */
package com.jalnoren.plugin.gdt.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalnoren.app.App;
import com.jalnoren.bean.MaterialInfoBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.gdt.PluginGdt;
import com.jalnoren.plugin.gdt.R;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.OpenScreenUtil;
import com.jalnoren.utils.UIUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description 优量汇N2开屏
 */
public class Native2OpenScreen extends RelativeLayout {

    private static final String TAG = "Native2OpenScreen";
    /** 广告的结果回调 */
    public IShowOpenScreenCallback callback;
    /**
     * Current countdown; startCountdown replaces it, and dismiss unsubscribes and clears it.
     */
    private Subscription countdownSubscription;
    /**
     * The last tick shows "0跳过" and dismisses the view unless blockDismiss was called, about 4
     * seconds after the countdown starts.
     */
    private final static int COUNTDOWN_SECONDS =  4;//跳过倒计时
    /**
     * Set when the display time is over, by the countdown's last tick or by the 5000 ms task from
     * scheduleDelayedElapse, whichever comes first.
     */
    private boolean timeElapsed = false;
    /**
     * Starts true, so the view closes on its own once time is up unless blockDismiss ran before
     * that.
     */
    private boolean canDismiss = true;
    private TextView titleView;
    private AppCompatImageView adImageView;
    private TextView descView;
    private RelativeLayout btnLayout;
    private TextView actionButton;
    private AutoTextView skipButton;
    private ImageView adTipView;
    private RelativeLayout openScreenClickLayout;
    private String appId;
    private String placeId;
    private String adPosition;
    private MaterialInfoBean materialInfo;
    private NativeAdContainer adContainer;
    private View rootView;
    private boolean clickFullScreen;//true-点击跳转，false-点击下载按钮

    public Native2OpenScreen(Context context, IShowOpenScreenCallback _callback, String _appId, String _placeId, String _adPosition) {
        super(context);
        appId = _appId;
        placeId = _placeId;
        adPosition = _adPosition;
        //开屏点击事件:true-全屏，false:点自己
        clickFullScreen = BusinessAdUtil.thirdAdStartUpClickIsFullScreen(isAppDownloadAd());
        // Inflating into this view returns this view, so rootView is the layout itself and
        // findView searches it.
        rootView = inflate(context, R.layout.activity_gdt_native2_open_screen_lan, this);
        callback = _callback;
        // Scheduled before the countdown starts, so the view can still close after 5 seconds even
        // if the countdown never reaches its last tick.
        scheduleDelayedElapse();
        initViews();
        setAdListener();
    }

    private void reportExposure() {
        String title = PluginGdt.adData.getTitle();
        String mainText = PluginGdt.adData.getDesc();
        String iconUrl = PluginGdt.adData.getIconUrl();
        String imgUrl = PluginGdt.adData.getImgUrl();
        materialInfo = new MaterialInfoBean(
                title, mainText, iconUrl, imgUrl,
                BusinessAdUtil.getCnStrWithAdvertiser("13"),
                appId, placeId, "1");
        materialInfo.sendExposure();
    }

    private void loadAdImage() {
        String imgUrl = PluginGdt.adData.getImgUrl();
        ImageLoaderManager.getInstance().loadImage(adImageView, imgUrl, new ImageLoadConfig.Builder().setPlaceHolderResId(R.mipmap.gdt_native_splash_defalut_bg).build());
    }

    private void showTitle() {
        titleView.setText(PluginGdt.adData.getTitle());
    }

    private void showDesc() {
        descView.setText(PluginGdt.adData.getDesc());
    }

    /** 初始化View */
    private void initViews() {
        adContainer = findView(R.id.ly_native2);
        btnLayout = findView(R.id.rl_btn);
        adImageView = findView(R.id.iv_ad);
        titleView = findView(R.id.tv_title);
        descView = findView(R.id.tv_des);
        adTipView = findView(R.id.iv_adtip);
        openScreenClickLayout = findView(R.id.rl_click_open_screen);
        skipButton = findView(R.id.timerTv);
        actionButton = findView(R.id.tv_btn);
        // Skipping reports onPass and then closes at once through dismiss, ignoring canDismiss and
        // timeElapsed.
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onPass("GDT_Splash_Native");
                }
                dismiss();
            }
        });

        List<View> clickableViews = new ArrayList<>();
        // Full-screen mode hands the SDK openScreenClickLayout; otherwise only btnLayout is
        // registered as clickable.
        if (clickFullScreen) {
            clickableViews.add(openScreenClickLayout);
        } else {
            clickableViews.add(btnLayout);
        }
        PluginGdt.adData.bindAdToView(App.get(), adContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
        adaptLayout();
        showTitle();
        showDesc();
        loadAdImage();
        if (callback != null) {
            callback.onCreate("GDT_Splash_Native");
        }
        reportExposure();
        //启动倒计时
        startCountdown();
    }

    private void startCountdown() {
        // Unsubscribes any earlier countdown so two timers never update the skip button at the
        // same time.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // interval(1, 1) emits counter 0 after 1 s and then one more each second, so the button
        // reads 4跳过 at 1 s and 0跳过 at 5 s, when counter equals COUNTDOWN_SECONDS.
        countdownSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long counter) {
                        // The skip button first appears with the first tick, about 1 s in.
                        if (counter == 0) {
                            skipButton.setVisibility(VISIBLE);
                        }
                        skipButton.setText((COUNTDOWN_SECONDS - counter) + "跳过");
                        // Goes through dismissIfReady, so the countdown respects blockDismiss and
                        // canDismiss.
                        if (counter >= COUNTDOWN_SECONDS) {
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }
                            // Further ticks are stopped before time is marked as over; if
                            // canDismiss is false, the view stays until allowDismiss.
                            timeElapsed = true;
                            dismissIfReady();
                        }
                    }
                }).subscribe();
    }

    /** 是否是App下载类广告 */
    private boolean isAppDownloadAd(){
        // True for app ads whose getAppStatus is anything other than 1; the result picks both the
        // click mode and the button text.
        return (PluginGdt.adData.isAppAd() && PluginGdt.adData.getAppStatus() != 1);
    }

    private void scheduleDelayedElapse() {
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // Sets the same flag as the countdown's last tick; if dismiss already ran,
                // callback is null and no second onDismissed is sent.
                timeElapsed = true;
                dismissIfReady();
            }
        }, 5000);
    }

    /** 广告监听器 */
    private void setAdListener() {
        PluginGdt.adData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                BBLogUtil.e(TAG, "onADExposed");
            }

            @Override
            public void onADClicked() {
                BBLogUtil.e(TAG, "onADClicked");
                // Once dismiss has cleared callback, click callbacks are skipped, but the click
                // report through materialInfo is still sent.
                if (callback != null) {
                    callback.onClick("GDT_Splash_Native");
                    callback.onLeaveApp("GDT_Splash_Native");
                }
                if (materialInfo != null) {
                    materialInfo.sendClick();
                }
            }

            @Override
            public void onADError(AdError adError) {
                BBLogUtil.e(TAG, "onADError = " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                BBLogUtil.e(TAG, "onADStatusChanged");
            }
        });
    }

    /** 放开关闭逻辑，若当前时间达到要求的广告展示时间，可关闭广告 */
    public void allowDismiss() {
        // If time is already up, this closes the view immediately; otherwise the next timer event
        // does.
        canDismiss = true;
        dismissIfReady();
    }

    /** 禁止关闭广告 */
    public void blockDismiss() {
        // Does not stop the timers; they still set timeElapsed, and the view then waits for
        // allowDismiss.
        canDismiss = false;
    }

    private void dismissIfReady() {
        if (timeElapsed && canDismiss) {
            dismiss();
        }
    }

    /** 关闭开屏广告 */
    public void dismiss() {
        // Clearing callback after notifying means repeated dismiss calls from the two timers, skip
        // and allowDismiss report onDismissed only once.
        if (callback != null) {
            callback.onDismissed("GDT_Splash_Native");
            callback = null;
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        countdownSubscription = null;
    }

    /** 自适应布局 */
    private void adaptLayout() {
        // Scales against a 900×1920 design: heightRatio is heightUnit/1920 and widthRatio is
        // widthUnit/900; with 1920 height units, height is 900 and heightRatio is 1.
        float appHeight = App.getPhoneConf().getHeightUnit();
        float height = appHeight * 900.f / 1920;
        float heightRatio = App.getPhoneConf().getHeightUnit() * 1.f / 1920;
        //宽度比例
        float widthRatio = App.getPhoneConf().getWidthUnit() * 1.f / 900;
        //适配openScreenClickLayout
        LayoutUtil.adapterView4FL(openScreenClickLayout, appHeight, height, 0, 0, 0, 0);
        //广告图片
        float imageViewWidth = 892f * heightRatio;
        float imageViewHeight = 499 * heightRatio;
        float imgMarginTop = 231f * heightRatio;
        float imgMarginLeft = 212f * heightRatio;
        // Example: heightRatio 1 and widthRatio 0.8 give 212 − (212 − 169.6) × 2 = 127.2 for the
        // image's left margin.
        if(widthRatio < heightRatio){
            //宽固定，需要左间距压缩一半
            imgMarginLeft = imgMarginLeft - (imgMarginLeft - 212f * widthRatio)*2f;
        }
        LayoutUtil.adapterView4RL(adImageView, imageViewWidth, imageViewHeight, imgMarginLeft, imgMarginTop, 0, 0);
        //0- adTip
        float topLeftSize = 20f * heightRatio;
        TextView adLabelView = findView(R.id.tv_recommend);
        // The scaled size is truncated to int before tripling, so a heightRatio of 0.96 gives 19 ×
        // 3 = 57 rather than 57.6.
        LayoutUtil.adapterTextSize(adLabelView, ((int) topLeftSize) * 3);
        float adTopMargin = 222f * heightRatio;
        LayoutUtil.adapterView4LL(adLabelView, 0, 0, 88, adTopMargin, 0, 0);
        //1- title
        float titleSize = 17f * heightRatio;
        LayoutUtil.adapterTextSize(titleView, ((int) titleSize) * 3);
        float titleTopMargin = 40f * heightRatio;
        LayoutUtil.adapterView4LL(titleView, 0, 0, 88, titleTopMargin, 0, 0);
        //2- desc
        descView.setLineSpacing(0, 1.3f);
        float descSize = 10f * heightRatio;
        LayoutUtil.adapterTextSize(descView, ((int) descSize) * 3);
        float descWidth = 475f;
        float descHeight = 110f;
        float descMarginLeft = 88f;
        float descMarginTop = 20f * heightRatio;
        LayoutUtil.adapterView4LL(descView, descWidth, descHeight, descMarginLeft, descMarginTop, 0, 0);
        //3- action button
        float btnWidth = 546f * heightRatio;
        float btnHeight = 188f * heightRatio;
        float btnMarginLeft = 72f;
        float btnMarginTop = 40f * heightRatio;
        LayoutUtil.adapterView4LL(btnLayout, (int) btnWidth, (int) btnHeight, btnMarginLeft, btnMarginTop, 0, 0);
        // The button text depends on whether this is an app download ad, matching the click mode
        // chosen in the constructor.
        actionButton.setText(BusinessAdUtil.getThirdAdBtnText(isAppDownloadAd()));
        float actionButtonSize = 17f * heightRatio;
        LayoutUtil.adapterTextSize(actionButton, 3 * (int) actionButtonSize);
        //4- skip logo
        OpenScreenUtil.adapterSkit(skipButton);
        //5- 底部adtip
        float h = App.getPhoneConf().getWidthUnit();
        BBLogUtil.e(TAG, "appHeight = "+h);
        float hh = height;
        BBLogUtil.e(TAG, "height = "+hh);
        if((h-hh) >= 50f){
            adTipView.setVisibility(INVISIBLE);
        }else {
            float adTipWidth = 119f * heightRatio;
            float adTipHeight = 43f * heightRatio;
            float adTipMarginRight = 22f * heightRatio;
            float adTipMarginBottom = 100f * heightRatio;
            LayoutUtil.adapterView4RL(adTipView, adTipWidth, adTipHeight, 0, 0, adTipMarginRight, adTipMarginBottom);
            BusinessAdUtil.showAdTip("13", adPosition, adTipView);
        }
    }

    /**
     * 通过viewId获取控件
     */
    private <T extends View> T findView(int viewId) {
        // The result is cast to T without a check, so an id whose view has another type fails with
        // ClassCastException on the assigning line.
        return rootView.findViewById(viewId);
    }
}
