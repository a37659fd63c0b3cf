/*
 * Runs a screen-corner area that shows one to four promoted-app icons, a bus icon and a web entry,
 * and turns taps on them into launches, downloads, store visits or web pages. refreshData parses
 * the ad JSON into iconBeans, and refreshView binds those beans to image slots through each view's
 * tag. bindIcon loads each image and reports its exposure; onTouch, onIconClick and handleAppClick
 * read the tag back when an icon is tapped. onShow is the usual entry point: it refreshes data and
 * view, then starts the entry animations chosen by screen mode. The static flags opening and
 * launched, and the animating and loopSubscription fields, tie the paths together: opening blocks
 * rebuilds while another screen is up, and animating drops taps during entry animations.
 */
package com.jalnoren.plugin.magicview.busand4logo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.DeviceInfoManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.managers.WeMediaFlowVerifyLogic;
import com.jalnoren.managers.threadmanager.TaskDisposable;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugin.magicview.common.OpenAppRecommendUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：左下角管理类
 */
public class MagicViewBusAndLogoManger implements View.OnTouchListener {
    /**
     * Every method first passes its arguments and a signature string to PatchProxy with this
     * field. When a redirect is installed and reports isSupported, the method returns the
     * redirect's result instead of running its own body. The field is static, so one redirect
     * serves all instances, and the anonymous runnables and listeners read the same field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "MAGIC_BUS_LOGO_TAG"; // 日志 TAG
    /**
     * Once key shared by onIconClick and onWebEntryClick. A tap on either one blocks taps on both
     * for 500 ms. release clears it, so a new instance starts with no pending block.
     */
    private final String clickCheckKey = "click_repetition_check"; // 防重复点击
    /**
     * Passed to GameCallbackManager.gameCallback only when openIconBusBox enters the box scene on
     * the main thread.
     */
    private final String welcomeCallbackKey = "WELCOME_UI_BUS_CALLBACK";

    /**
     * Taken from the container in the constructor and used for touch slop, notch sizes, strings
     * and starting activities.
     */
    private Context context;
    /**
     * Every view lookup runs against this group, including the lookups that refreshView and
     * setupWebBusEntry repeat when they switch layouts.
     */
    private ViewGroup container;

    /** 气泡动画资源 */
    private final String bubbleAssetPath = "svga/qipao_bones.svga";
    /**
     * Filled by the first successful SVGA parse in loadBubbleOnView, so later taps play the cached
     * entity without parsing the asset again.
     */
    private SVGAVideoEntity bubbleVideo;
    private SVGAImageView bubbleSvgaView;
    /**
     * Set true when a bubble starts and false in the SVGA onFinished callback. While it is true,
     * jumpOrDownloadApp waits 1000 ms before opening the store, so the bubble can finish first.
     */
    private boolean bubblePlaying;//动画是否正在播放
    /**
     * Recorded on ACTION_DOWN and compared with the ACTION_UP position in onTouch to tell a tap
     * from a drag.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * Bus icon. Its view id is how onIconClick tells a bus tap from an app tap.
     */
    private ImageView busIcon;
    /**
     * Re-resolved by setupWebBusEntry to either the single-mode or the multi-mode entry view,
     * depending on displayMode.
     */
    private FrameLayout webBusEntry;     // 网页巴士车入口
    private ImageView webBusEntryIcon;   // 网页巴士车入口图标

    /** 是否正在打开巴士车或网页 */
    public static boolean opening = false;

    /**
     * Single-mode icon. refreshView puts the only bean in its tag when iconBeans holds exactly one
     * entry.
     */
    private ImageView downArrow; // 下箭头
    private ImageView downArrowTag;
    /**
     * Multi-mode slots. In screen mode 4, refreshView swaps these references to the two-, three-
     * or four-icon layout that matches the bean count.
     */
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;

    /**
     * Parents of the icon slots. Entry, reveal, shake and loop animations run on these layouts
     * rather than on the ImageViews, so a badge inside a layout moves with its icon.
     */
    private RelativeLayout icon1Layout;
    private RelativeLayout icon2Layout;
    private RelativeLayout icon3Layout;
    private RelativeLayout icon4Layout;

    // 整个背景
    private View iconBackground;
    // 徽章
    private ImageView iconTag1;
    /**
     * Badge views are looked up only on the target device or in special mode, and stay null
     * otherwise. Any code that touches them is limited to those same two branches.
     */
    private ImageView iconTag2;
    private ImageView iconTag3;
    private ImageView iconTag4;
    // 图组排列
    private LinearLayout iconGroupLayout;
    // 单张
    private View singleIconLayout;
    /**
     * Set true by onShow before the target-device or mode-4 entry animations, and set false when
     * they end. While it is true, handleAppClick ignores taps so a moving icon cannot be opened.
     */
    private boolean animating = false; // 是否在入场动画过程中

    /** 当前点击的应用 */
    private MagicView4LogoBean currentBean;

    /** 图标循环抖动 */
    private Subscription loopSubscription = null;

    /** 是否首次循环 */
    private boolean firstLoop = true;

    /** 左下角应用数据 */
    private List<MagicView4LogoBean> iconBeans = new ArrayList<MagicView4LogoBean>();

    /**
     * Static and shared by all instances. It is MODE_NONE when there are no beans and MODE_SINGLE
     * with one bean. With more beans it holds getMaxIconCount() (3 or 4), not the bean count, so
     * code should only compare it with MODE_SINGLE or MODE_NONE.
     */
    public static int displayMode; // 展示形式
    public static final int MODE_NONE = 0; // 无
    public static final int MODE_SINGLE = 1; // 展示一个
    /**
     * Delay in milliseconds before jumpOrDownloadApp runs on mobile data when the market check
     * passes. It is static and not final, so any code can change it for all instances.
     */
    public static int marketDelay = 500;

    /** 异步任务, 销毁时取消 */
    private List<TaskDisposable> taskDisposables;

    /**
     * Set true on every path that opens the bus, box or web navigator. Nothing in this class sets
     * it back to false.
     */
    public static boolean launched = false;

    /**
     * Ids of no-network sounds started by this instance. They are stopped and the list cleared
     * before a new sound plays, so at most one prompt sound is tracked at a time.
     */
    private List<Integer> soundIds = new LinkedList<Integer>();


    /**
     * Reset to false by each domestic refreshData. When true, refreshView skips
     * BBAdSystemPao.handleLocalData and bindIcon records show counts through the local-ad calls
     * instead.
     */
    private boolean localAdMode = false;// 当前是否是本地广告模式

    /**
     * The container must not be null: getContext() is called here before bindViews makes its own
     * null check. bindViews has to run before bindTouchListeners and applyLayoutPadding, because
     * both use the view fields it fills.
     */
    public MagicViewBusAndLogoManger(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();
        this.taskDisposables = new ArrayList<>();
        bindViews();
        bindTouchListeners();
        applyLayoutPadding();

    }

    /** 网页巴士车入口入场动画, 返回动画时长 */
    private int animateWebEntry() {
        // Slides the web entry up from a distance equal to the screen width, then pops it to 1.3x
        // and back to 0.77x (about 1.0 overall). It returns the time at which the set ends, which
        // animateIconsIn uses as its default wait.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "default()", new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The first 500 ms is a lead-in delay. Worked through: the slide runs 500–950 ms, the
        // scale-up 950–1100 ms and the scale-down 1100–1250 ms, so the method returns 1250.
        int offset = 500;

        AnimationSet set = new AnimationSet(true);

        TranslateAnimation translate = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
        translate
                .setDuration(450);
        translate.setStartOffset(offset);
        offset += translate.getDuration();

        ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp
                .setDuration(150);
        scaleUp.setStartOffset(offset);
        offset += scaleUp.getDuration();

        ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown
                .setDuration(150);
        scaleDown.setStartOffset(offset);
        // This adds the scale-up's duration rather than the scale-down's. Both are 150 ms, so the
        // result is still the scale-down's end time.
        offset += scaleUp.getDuration();

        set.addAnimation(translate);
        set.addAnimation(scaleUp);
        set.addAnimation(scaleDown);
        // The duration is returned even when there is no entry view, so callers get the same
        // timing whether or not anything was animated.
        if (webBusEntry != null) {
            webBusEntry.startAnimation(set);
        }

        return offset;
    }

    /**
     * Handles a tap on the web bus entry. It debounces, records analytics, reports the current bus
     * icon, then decides by network state whether to open the web navigator or show a verification
     * step first.
     */
    private void onWebEntryClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "extends()", new Class[0], void.class).isSupported) {
            return;
        }
        // Once.beenDone(500L, key) is true if the key was marked within the last 500 ms. Marking
        // it right after the check is what starts the debounce window.
        if (Once.beenDone(500L, clickCheckKey)) {
            return;
        }
        Once.markDone(clickCheckKey);

        AiolosAnalytics.get().recordEvent("cf9c91e3-2a3e-4ded-aaf6-02cf469e6989");
        BusIconManager.getInstance().reportCurrentIcon();

        // On Wi-Fi the page opens at once. On mobile data it opens if the market check passes,
        // otherwise a verification dialog appears when flow verification is on. With no network at
        // all it also opens, and the web layer handles the offline case.
        if (NetUtil.isWiFiActive()) {
            openWebBus();
        } else {
            if (NetUtil.isUseTraffic()) {
                if (BusinessMarketUtil.checkDownloadMarket()) {
                    openWebBus();
                } else {
                    if (WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify()) {
                        VerifyPao.showVerify(3, 10012, "网页巴士车入口");
                    } else {
                        openWebBus();
                    }
                }
            } else {
                openWebBus();
            }
        }
    }

    /** 巴士车图标入场 */
    private void showBusIconIn() {
        // Shows the bus icon and plays its slide-in. It does nothing at all, not even the
        // analytics, when the box switch is off.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], void.class).isSupported) {
            return;
        }

        if (!ContentSwitchControl.isBoxEnabled()) {
            return;
        }

        // International builds record one event. Domestic builds send one of two events depending
        // on the download-market check, each tagged with the current network type.
        if (!ApkUtil.isInternationalApp()) {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                UmengAnalytics.get().sendEvent("3EC1FFBBDB75628D520A4A1CD533BE88", MagicViewUtil.getNetworkType());
            } else {
                UmengAnalytics.get().sendEvent("e0abaadd964d439b92ddafe4c4094c66", MagicViewUtil.getNetworkType());
            }
        } else {
            AiolosAnalytics.get().recordEvent("5e65a6d9-350d-496a-a633-cd9fb5daa51a");
        }

        if (busIcon != null) {
            busIcon.setVisibility(View.VISIBLE);
        }

        // The icon is made visible in every mode, but the slide-in plays only outside screen modes
        // 3 and 4. In those two modes it simply appears in place.
        if (MagicViewUtil.getScreenModeCode() != 4 && MagicViewUtil.getScreenModeCode() != 3) {
            int stringOffset = 0;
            AnimationSet set = new AnimationSet(true);
            // The start point is 130 dp off the left edge. On the target device with a notch, the
            // notch size is subtracted too, so the icon still starts fully off-screen behind the
            // cut-out.
            int from = -(UIUtil.dip2Px(130));
            if (MagicViewUtil.isTargetDevice()) {
                if (NotchScreenUtil.hasNotch(context)) {
                    from -= NotchScreenUtil.getNotchUnitSize(context);
                }
            }
            // 向右边移动进来
            TranslateAnimation reach = new TranslateAnimation(from, UIUtil.dip2Px(10), 0, 0);
            reach.setDuration(300);
            reach.setStartOffset(stringOffset);
            stringOffset += reach.getDuration();

            // The start offsets run the three moves one after another: slide in for 0–300 ms, move
            // back 15 dp for 300–400 ms, then forward 5 dp for 400–500 ms. This gives a small
            // bounce as the icon lands.
            TranslateAnimation back = new TranslateAnimation(0, -UIUtil.dip2Px(15), 0, 0);
            back.setDuration(100);
            back.setStartOffset(stringOffset);
            stringOffset += back.getDuration();

            TranslateAnimation smallerBack = new TranslateAnimation(0, UIUtil.dip2Px(5), 0, 0);
            smallerBack.setDuration(100);
            // Nothing follows this last step, so the offset is not advanced again. The whole
            // slide-in lasts 500 ms.
            smallerBack.setStartOffset(stringOffset);

            set.addAnimation(reach);
            set.addAnimation(back);
            set.addAnimation(smallerBack);
            if (busIcon != null) {
                busIcon.startAnimation(set);
            }
        }
    }

    /** 按屏幕模式展示图标 */
    private void updateIconVisibility() {
        // Decides how the icons appear after a refresh. Screen mode 4 is checked before the
        // target-device case, so mode 4 always takes the reveal path. Each branch that onShow
        // marked as animating also clears animating itself, either right away or when its
        // animation ends.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "return()", new Class[0], void.class).isSupported) {
            return;
        }
        if (MagicViewUtil.getScreenModeCode() == 4) {
            if (displayMode == MODE_SINGLE) {
                if (singleIconLayout != null) {
                    singleIconLayout.setVisibility(View.VISIBLE);
                }
                // The ad tag view is assumed to exist in this layout. It is hidden in single mode
                // because only the one icon shows there.
                container.findViewById(R.id.ad_tag).setVisibility(View.GONE);
                animating = false;
            } else {
                animateIconsReveal();
            }
        } else if (MagicViewUtil.isTargetDevice()) {
            if (displayMode == MODE_SINGLE) {
                animateWebEntry();
                // The single icon appears 500 ms later, which is when the web entry's slide begins
                // after its 500 ms lead-in. animating is cleared at that same moment.
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                            return;
                        }
                        singleIconLayout.setVisibility(View.VISIBLE);
                        animating = false;
                    }
                }, 500);
            } else {
                // Multi mode on the target device uses the staggered slide-in. animateIconsIn
                // clears animating once the last icon has settled.
                animateIconsIn();
            }
        } else if (MagicViewUtil.getScreenModeCode() == 3) {
            // Mode 3 plays no animation. onShow never sets animating for mode 3, so there is
            // nothing to clear here.
            if (displayMode == MODE_SINGLE) {
                if (singleIconLayout != null) {
                    singleIconLayout.setVisibility(View.VISIBLE);
                }
                container.findViewById(R.id.ad_tag).setVisibility(View.GONE);
            } else {
                container.findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
            }
        } else {
            if (displayMode == MODE_SINGLE) {
                if (singleIconLayout != null) {
                    singleIconLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 图组展开动画
     */
    private void animateIconsReveal() {
        // Reveals the icon group in screen mode 4: the group expands, then the bound icons pop in,
        // then the idle wiggle loop starts.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "static()", new Class[0], void.class).isSupported) {
            return;
        }
        // Single mode has no group to reveal.
        if (displayMode == MODE_SINGLE) {
            return;
        }
        if (icon1 != null && icon2 != null && icon3 != null && icon4 != null) {
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
            icon3.setVisibility(View.GONE);
            icon4.setVisibility(View.GONE);
        }
        container.findViewById(R.id.ad_tag).setVisibility(View.GONE);
        // Despite its name, this animation grows the group's height from 0 to full over 200 ms,
        // pinned at the top edge (pivot y 0). fillAfter is false, so the group returns to its
        // normal layout once the animation ends.
        ScaleAnimation hide = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        hide.setDuration(200);
        hide.setFillAfter(false);
        if (iconGroupLayout != null) {
            iconGroupLayout.startAnimation(hide);
        }
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "onAnimationEnd(Animation)", new Class[]{Animation.class}, void.class).isSupported) {
                    return;
                }
                // The ad tag comes back only if there are beans to go with it.
                if (iconBeans.size() > 0) {
                    container.findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
                }
                // Each bound slot scales from nothing to full size about its own centre. With the
                // 200 ms start offset and 200 ms duration, all slots have settled 400 ms after the
                // group finishes expanding.
                ScaleAnimation show = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
                show.setDuration(200);
                show.setFillAfter(true);
                show.setStartOffset(200);
                // Only counts 2 to 4 are handled, which matches refreshView: a single bean uses
                // the single layout and the count is capped at 4. Any other count leaves every
                // slot hidden.
                switch (iconBeans.size()) {
                    case 2: {
                        icon1.setVisibility(View.VISIBLE);
                        icon2.setVisibility(View.VISIBLE);
                        icon1Layout.startAnimation(show);
                        icon2Layout.startAnimation(show);
                    }
                    break;
                    case 3: {
                        icon1.setVisibility(View.VISIBLE);
                        icon2.setVisibility(View.VISIBLE);
                        icon3.setVisibility(View.VISIBLE);
                        icon1Layout.startAnimation(show);
                        icon2Layout.startAnimation(show);
                        icon3Layout.startAnimation(show);
                    }
                    break;
                    case 4: {
                        icon1.setVisibility(View.VISIBLE);
                        icon2.setVisibility(View.VISIBLE);
                        icon3.setVisibility(View.VISIBLE);
                        icon4.setVisibility(View.VISIBLE);
                        icon1Layout.startAnimation(show);
                        icon2Layout.startAnimation(show);
                        icon3Layout.startAnimation(show);
                        icon4Layout.startAnimation(show);
                    }
                    break;
                }
                // 展开结束后开始循环抖动
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                            return;
                        }
                        // Fires 400 ms after the group expands, which is the same moment the
                        // pop-ins end. Taps are accepted again and the wiggle loop starts over
                        // every bean slot.
                        animating = false;
                        startIconLoop(iconBeans.size());
                    }
                }, 400);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /** 图组入场动画 */
    private void animateIconsIn() {
        // Slides each bound slot up from below the screen on a staggered schedule, after the web
        // entry's own entry. It clears animating when the last slot has settled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "switch()", new Class[0], void.class).isSupported) {
            return;
        }
        // This is the wait used if no slot has a bean: 1250 ms, the end of the web entry's set.
        int offset = animateWebEntry();

        // A non-null tag means refreshView bound a bean to this slot. Empty slots are not animated
        // and do not stretch the wait. The slots start at 500, 800, 1000 and 1200 ms.
        if (icon1 != null && icon1.getTag() != null) {
            AnimationSet set = new AnimationSet(true);
            int blockOffset = 500;
            TranslateAnimation translate = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            translate.setDuration(450);
            translate.setStartOffset(blockOffset);
            blockOffset += translate.getDuration();

            ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(150);
            scaleUp.setStartOffset(blockOffset);
            blockOffset += scaleUp.getDuration();

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(150);
            scaleDown.setStartOffset(blockOffset);
            // Slot 1's set ends at 500 + 450 + 150 + 150 = 1250 ms.
            offset = blockOffset + (int) scaleUp.getDuration();

            set.addAnimation(translate);
            set.addAnimation(scaleUp);
            set.addAnimation(scaleDown);
            icon1Layout.startAnimation(set);
        }

        if (icon2 != null && icon2.getTag() != null) {
            AnimationSet set = new AnimationSet(true);
            int blockOffset = 800;
            TranslateAnimation translate = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            translate.setDuration(450);
            translate.setStartOffset(blockOffset);
            blockOffset += translate.getDuration();

            ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(150);
            scaleUp.setStartOffset(blockOffset);
            blockOffset += scaleUp.getDuration();

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(150);
            scaleDown.setStartOffset(blockOffset);
            // Slot 2's set ends at 800 + 450 + 150 + 150 = 1550 ms.
            offset = blockOffset + (int) scaleUp.getDuration();

            set.addAnimation(translate);
            set.addAnimation(scaleUp);
            set.addAnimation(scaleDown);
            icon2Layout.startAnimation(set);
        }
        if (icon3 != null && icon3.getTag() != null) {
            AnimationSet set = new AnimationSet(true);
            int blockOffset = 1000;
            TranslateAnimation translate = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            translate.setDuration(450);
            translate.setStartOffset(blockOffset);
            blockOffset += translate.getDuration();

            ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(150);
            scaleUp.setStartOffset(blockOffset);
            blockOffset += scaleUp.getDuration();

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(150);
            scaleDown.setStartOffset(blockOffset);
            // Slot 3's set ends at 1000 + 450 + 150 + 150 = 1750 ms.
            offset = blockOffset + (int) scaleUp.getDuration();

            set.addAnimation(translate);
            set.addAnimation(scaleUp);
            set.addAnimation(scaleDown);
            icon3Layout.startAnimation(set);
        }
        if (icon4 != null && icon4.getTag() != null) {
            AnimationSet set = new AnimationSet(true);
            int blockOffset = 1200;
            TranslateAnimation translate = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            translate.setDuration(450);
            translate.setStartOffset(blockOffset);
            blockOffset += translate.getDuration();

            ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(150);
            scaleUp.setStartOffset(blockOffset);
            blockOffset += scaleUp.getDuration();

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(150);
            scaleDown.setStartOffset(blockOffset);
            // Slot 4's set ends at 1200 + 450 + 150 + 150 = 1950 ms. Start times rise from slot to
            // slot, so offset ends as the end time of the last bound slot. For example, three
            // beans on the target device fill slots 2–4, giving a 1950 ms wait.
            offset = blockOffset + (int) scaleUp.getDuration();

            set.addAnimation(translate);
            set.addAnimation(scaleUp);
            set.addAnimation(scaleDown);
            icon4Layout.startAnimation(set);
        }
        // 动画结束后停止
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                // Taps on the icons are accepted again only once every slot has settled.
                animating = false;
            }
        }, offset);
    }

    /**
     * 按数据刷新图标
     */
    public void refreshView() {
        // Binds iconBeans to views. It picks single or multi mode, chooses which slots receive
        // which bean, reattaches the touch listeners, and starts a background task that preloads
        // ad data for position "4". It reads whatever refreshData last left in iconBeans, so
        // refreshData must run first.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "import()", new Class[0], void.class).isSupported) {
            return;
        }
        // While another screen opened from here is up, the views are left as they are. onReturn
        // clears the flag and refreshes when needed.
        if (opening) {
            return;
        }

        // Clears the startup view's need-refresh flag, so onShow and onReturn do not rebuild again
        // until the flag is set elsewhere.
        StartupViewPao.INSTANCE.setNeedRefreshData(false);

        BBLogUtil.d(logTag, "refreshView");
        // 图片隐藏
        if (singleIconLayout != null) {
            // Both layouts start hidden, and only the branch chosen below shows one of them again.
            singleIconLayout.setVisibility(View.GONE);
        }
        if (iconGroupLayout != null) {
            iconGroupLayout.setVisibility(View.GONE);
        }

        // With no data, the mode becomes MODE_NONE and the backing panel is hidden. None of the
        // listener or preload steps run in this case.
        if (iconBeans.size() == 0) { // 数据为空, 底板需要隐藏
            displayMode = MODE_NONE;
            if (iconBackground != null) {
                iconBackground.setVisibility(View.GONE);
            }
            return;
        } else {
            // This is a temporary value. It is replaced by MODE_SINGLE just below when exactly one
            // bean exists.
            displayMode = getMaxIconCount();
        }

        // Single mode: the one bean goes on the down-arrow icon, no backing panel is shown, and
        // setupWebBusEntry runs after displayMode is set, because it picks its views by that mode.
        if (iconBeans.size() == 1) { // 单个模式
            displayMode = MODE_SINGLE;
            if (downArrow != null) {
                downArrow.setTag(iconBeans.get(0));
                bindIcon(downArrow);

                // On the target device the badge is hidden first, and setTagBadge shows it again
                // only for tag "1" or "2".
                if (MagicViewUtil.isTargetDevice()) {
                    downArrowTag.setVisibility(View.GONE);
                    setTagBadge(downArrowTag, iconBeans.get(0));
                }

                if (singleIconLayout != null) {
                    singleIconLayout.setVisibility(View.VISIBLE);
                }
            }
            // 底板隐藏
            if (iconBackground != null && iconBackground.getVisibility() != View.GONE) {
                iconBackground.setVisibility(View.GONE);
            }
            setupWebBusEntry(); // 初始化网页巴士车入口
        } else { // 多个模式
            // 底板显示
            if (iconBackground != null && iconBackground.getVisibility() != View.VISIBLE) {
                // The backing panel is shown only in multi mode.
                iconBackground.setVisibility(View.VISIBLE);
            }

            // Every slot is hidden first. bindIcon makes visible only the slots that receive a
            // bean, so slots left over from a larger earlier set stay hidden.
            if (icon1 != null && icon2 != null && icon3 != null && icon4 != null) {
                icon1.setVisibility(View.GONE);
                icon2.setVisibility(View.GONE);
                icon3.setVisibility(View.GONE);
                icon4.setVisibility(View.GONE);
            }
            // Mode 4 has a separate layout for each count. Slots a smaller layout does not use
            // keep their previous view references; they were hidden just above.
            if (MagicViewUtil.getScreenModeCode() == 4) {
                switch (iconBeans.size()) {
                    case 2: {
                        iconGroupLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_two_layout);
                        icon1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1_two);
                        icon2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2_two);
                        icon1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout_two);
                        icon2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout_two);
                    }
                    break;
                    case 3: {
                        iconGroupLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_three_layout);
                        icon1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1_three);
                        icon2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2_three);
                        icon3 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3_three);
                        icon1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout_three);
                        icon2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout_three);
                        icon3Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img3_layout_three);
                    }
                    break;
                    case 4: {
                        iconGroupLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_four_layout);
                        icon1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1);
                        icon2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2);
                        icon3 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3);
                        icon4 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img4);
                        icon1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout);
                        icon2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout);
                        icon3Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img3_layout);
                        icon4Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img4_layout);
                    }
                    break;
                }
            }
            // Shows whichever group layout is now referenced, either the one from bindViews or the
            // mode-4 one chosen above.
            if (iconGroupLayout != null) {
                iconGroupLayout.setVisibility(View.VISIBLE);
            }

            // Target device: all badges are cleared, then each bound slot gets its own badge.
            if (MagicViewUtil.isTargetDevice()) {
                iconTag1.setVisibility(View.GONE);
                iconTag2.setVisibility(View.GONE);
                iconTag3.setVisibility(View.GONE);
                iconTag4.setVisibility(View.GONE);
                // 数据倒序排列到图标上
                switch (iconBeans.size()) {
                    // The cases fall through on purpose, so N beans fill N slots. Beans fill slots
                    // from the right end. Example with three beans, which refreshData has already
                    // reversed to [C,B,A]: icon2 gets A, icon3 gets B, icon4 gets C, and icon1
                    // stays hidden. The original order A,B,C therefore reads left to right.
                    case 4: {
                        icon1.setTag(iconBeans.get(3));
                        bindIcon(icon1);
                        setTagBadge(iconTag1, iconBeans.get(3));
                    }
                    case 3: {
                        icon2.setTag(iconBeans.get(2));
                        bindIcon(icon2);
                        setTagBadge(iconTag2, iconBeans.get(2));
                    }
                    case 2: {
                        icon3.setTag(iconBeans.get(1));
                        bindIcon(icon3);
                        setTagBadge(iconTag3, iconBeans.get(1));
                    }
                    case 1: {
                        icon4.setTag(iconBeans.get(0));
                        bindIcon(icon4);
                        setTagBadge(iconTag4, iconBeans.get(0));
                    }
                }
                setupWebBusEntry(); // 初始化网页巴士车入口
            } else if (MagicViewUtil.isSpecialMode()) {
                iconTag1.setVisibility(View.GONE);
                iconTag2.setVisibility(View.GONE);
                iconTag3.setVisibility(View.GONE);
                iconTag4.setVisibility(View.GONE);
                // Special mode also falls through, but fills slots from the left: icon1 gets
                // get(0), icon2 gets get(1), and so on. Trailing slots stay hidden when there are
                // fewer beans.
                switch (iconBeans.size()) {
                    case 4: {
                        icon4.setTag(iconBeans.get(3));
                        bindIcon(icon4);
                        setTagBadge(iconTag4, iconBeans.get(3));
                    }
                    case 3: {
                        icon3.setTag(iconBeans.get(2));
                        bindIcon(icon3);
                        setTagBadge(iconTag3, iconBeans.get(2));
                    }
                    case 2: {
                        icon2.setTag(iconBeans.get(1));
                        bindIcon(icon2);
                        setTagBadge(iconTag2, iconBeans.get(1));
                    }
                    case 1: {
                        icon1.setTag(iconBeans.get(0));
                        bindIcon(icon1);
                        setTagBadge(iconTag1, iconBeans.get(0));
                    }
                }
                setupWebBusEntry(); // 初始化网页巴士车入口
            } else {
                // All other modes bind from the left like special mode, with no badges and no web
                // entry.
                switch (iconBeans.size()) {
                    case 4: {
                        icon4.setTag(iconBeans.get(3));
                        bindIcon(icon4);
                    }
                    case 3: {
                        icon3.setTag(iconBeans.get(2));
                        bindIcon(icon3);
                    }
                    case 2: {
                        icon2.setTag(iconBeans.get(1));
                        bindIcon(icon2);
                    }
                    case 1: {
                        icon1.setTag(iconBeans.get(0));
                        bindIcon(icon1);
                    }
                }
            }
        }

        // 绑定点击事件
        if (icon1 != null) {
            // Listeners are reattached because mode 4 may have swapped in slot views that
            // bindTouchListeners never saw.
            icon1.setOnTouchListener(this);
        }
        if (icon2 != null) {
            icon2.setOnTouchListener(this);
        }
        if (icon3 != null) {
            icon3.setOnTouchListener(this);
        }
        if (icon4 != null) {
            icon4.setOnTouchListener(this);
        }

        // Runs on a worker thread after a 200 ms pause. International builds load local ad data
        // for position "4" and preload each bean's app key. Domestic builds load local data unless
        // localAdMode is set. The handle is kept so release can cancel it.
        TaskDisposable disposable = ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ApkUtil.isInternationalApp()) { // 国际版
                    String locPosition = "4";
                    GoogleAdPao.handleLocalData(locPosition);
                    for (MagicView4LogoBean bean : iconBeans) {
                        GoogleAdPao.preLoad(locPosition, bean.appKey);
                    }
                } else { // 国内版
                    if (!localAdMode) {
                        String locPosition = "4";
                        BBAdSystemPao.handleLocalData(locPosition);
                    }
                }
            }
        });

        // After release the list is null, so a task started afterwards is not tracked and cannot
        // be cancelled.
        if (taskDisposables != null) {
            taskDisposables.add(disposable);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tap handling for every icon: it scales the view while pressed and counts a release as a
        // click only if the finger stayed within the touch slop.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, "onTouch(View,MotionEvent)", new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Pressing enlarges the view to 1.1x and records the start point used on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setScaleX(1.1f);
            v.setScaleY(1.1f);

            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);

            // Straight-line distance between press and release. Example: down at (10,10) and up at
            // (13,14) gives sqrt(9+16) = 5 px, which counts as a click if the scaled slop is 16
            // px. A move of 20 px would not.
            double d = Math.sqrt(Math.pow(event.getX() - touchDownX, 2) + Math.pow(event.getY() - touchDownY, 2));
            if (d < ViewConfiguration.get(context).getScaledTouchSlop()) {
                onIconClick(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
        // Returning true for every event claims the gesture, so the view keeps receiving events up
        // to ACTION_UP and this method stays the only click path for these views.
        return true;
    }

    /** 巴士车图标跳动动画 */
    public void startBusIconPulse() {
        // Plays three pulses on the bus icon, at 0, 1500 and 3000 ms, each 600 ms long. Screen
        // modes 3 and 4 are skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "public()", new Class[0], void.class).isSupported) {
            return;
        }
        if (MagicViewUtil.getScreenModeCode() != 4 && MagicViewUtil.getScreenModeCode() != 3) {
            AnimationSet set = new AnimationSet(true);
            for (Animation a : createPulseAnimations(0)) {
                set.addAnimation(a);
            }
            for (Animation a : createPulseAnimations(1500)) {
                set.addAnimation(a);
            }
            for (Animation a : createPulseAnimations(3000)) {
                set.addAnimation(a);
            }
            if (busIcon != null) {
                busIcon.startAnimation(set);
            }
        }
    }

    /** 打开网页巴士车 */
    public void openWebBus() {
        // Besides opening the page, it sets opening so refreshData and refreshView leave the views
        // alone until onReturn clears the flag.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], void.class).isSupported) {
            return;
        }
        WebViewPao.openWebNavigator(1);
        opening = true;
        launched = true;
    }

    /** 随机抖动一个可见图标 */
    public void shakeRandomIcon() {
        // Shakes one visible icon chosen at random, three times. Modes 3 and 4 are skipped, and so
        // is the case where nothing is visible.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throws()", new Class[0], void.class).isSupported) {
            return;
        }
        if (MagicViewUtil.getScreenModeCode() == 4 || MagicViewUtil.getScreenModeCode() == 3) {
            return;
        }
        List<ImageView> icons = new ArrayList<ImageView>(4);
        // In target-device single mode the only candidate is the down arrow. In every other case
        // the visible multi slots are collected.
        if (displayMode == MODE_SINGLE && MagicViewUtil.isTargetDevice()) { // 单个时只有下箭头
            if (downArrow != null && downArrow.getVisibility() == View.VISIBLE) {
                icons.add(downArrow);
            }
        } else {
            if (icon1 != null && icon1.getVisibility() == View.VISIBLE) {
                icons.add(icon1);
            }
            if (icon2 != null && icon2.getVisibility() == View.VISIBLE) {
                icons.add(icon2);
            }
            if (icon3 != null && icon3.getVisibility() == View.VISIBLE) {
                icons.add(icon3);
            }
            if (icon4 != null && icon4.getVisibility() == View.VISIBLE) {
                icons.add(icon4);
            }
        }
        if (icons.size() == 0) {
            return;
        }
        // 随机选取
        Collections.shuffle(icons, new Random(System.currentTimeMillis()));
        // The list is shuffled with a time-seeded Random, so its first element is a random pick
        // among the visible icons.
        ImageView icon = icons.get(0);
        // The parent layout is animated rather than the ImageView, so the icon and its badge
        // rotate together.
        if (icon.getParent() != null) {
            AnimationSet set = new AnimationSet(true);
            for (Animation a : createShakeAnimations(0)) {
                set.addAnimation(a);
            }
            // Three shakes start at 0, 1550 and 3100 ms. Each lasts 750 ms, so the icon rests 800
            // ms between them and the set ends at 3850 ms.
            for (Animation a : createShakeAnimations(1550)) {
                set.addAnimation(a);
            }
            for (Animation a : createShakeAnimations(3100)) {
                set.addAnimation(a);
            }
            ((View) icon.getParent()).startAnimation(set);
        }
    }

    /** 读取左下角广告数据 */
    public void refreshData() {
        // Reloads iconBeans from the ad JSON for position "4". Each entry needs an image that
        // exists, the list is capped at the display maximum, and it is reversed on the target
        // device so refreshView can fill slots from the right.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], void.class).isSupported) {
            return;
        }
        // While another screen is open, only visibility is updated. The data is not reloaded until
        // opening is cleared.
        if (opening) {
            updateIconVisibility();
            return;
        }
        BBLogUtil.d(logTag, "refreshData");
        String icons = null;
        // International builds read from the Google ad layer. Domestic builds read from the
        // in-house ad system and also reset localAdMode.
        if (ApkUtil.isInternationalApp()) {
            icons = GoogleAdPao.getADData("4");
        } else {
            localAdMode = false;
            icons = BBAdSystemPao.getADData("4");
        }
        // An empty result leaves iconBeans untouched, so the previously parsed beans stay on
        // screen.
        if (!TextUtils.isEmpty(icons)) {
            try {
                // The list is cleared only after new data arrives, just before parsing it.
                iconBeans.clear();
                JSONArray array = new JSONArray(icons);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    MagicView4LogoBean bean = new MagicView4LogoBean();
                    bean.appName = json.optString("appName");
                    // appKey and localImagePath are read with getString, so an entry missing
                    // either throws JSONException. The catch below then ends the loop and keeps
                    // the beans parsed before that entry. The other fields are optional and
                    // default to empty.
                    bean.appKey = json.getString("appKey");
                    bean.localImagePath = json.getString("localImagePath");
                    bean.openUrl = json.optString("appLink");
                    bean.showNum = json.optString("showNum");
                    bean.updateTime = json.optString("updateTime");
                    bean.adId = json.optString("adID");
                    bean.mediaAge = json.optString("mediaAge");
                    bean.adType = json.optString("adType");
                    bean.ident = json.optString("ident");
                    // A missing tag defaults to "0", which setTagBadge treats as "no badge".
                    bean.tag = json.optString("tag", "0");
                    bean.mediaType = json.optString("mediaType");
                    bean.pushId = json.optString("pushId");
                    bean.oid = json.optString("oid");
                    bean.sequenceNumber = json.optInt("sequenceNumber");
                    // Entries with no image path are dropped, because there would be nothing to
                    // show.
                    if (!TextUtils.isEmpty(bean.localImagePath)) {
                        // A "res/img/" prefix means the image is bundled in the app's assets. Any
                        // other path must be a file that exists, or the entry is skipped.
                        if (bean.localImagePath.startsWith("res/img/")) { // assets 目录下的图片
                            if (App.get().getAssets().open(bean.localImagePath) == null) {
                                continue;
                            }
                        } else {
                            BBLogUtil.e("Nemo", bean.localImagePath);
                            if (!new File(bean.localImagePath).exists()) {
                                BBLogUtil.e("Nemo", "文件不存在");
                                continue;
                            }
                        }
                        // International builds record an event for each accepted bean, carrying
                        // its sequence id.
                        if (ApkUtil.isInternationalApp()) {
                            AiolosAnalytics.get().recordEvent("QABA172B8_C480_6D2D_454F_AE0B91BCCFFC", bean.appKey, getSeqId(bean));
                        }

                        iconBeans.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (iconBeans.size() == 0) {
            BBLogUtil.d("PluginMagicView_TAG", "刷新左下角数据，个数：0");
            return;
        }
        // Caps the list at the display maximum. For example, five domestic beans keep only the
        // first three.
        int barrier = getMaxIconCount();
        if (iconBeans.size() > barrier) {
            iconBeans = iconBeans.subList(0, barrier);
        }

        // Reversing here pairs with the right-to-left slot fill in refreshView. It also means the
        // 1-based positions used in click and exposure analytics count from the reversed list.
        if (MagicViewUtil.isTargetDevice()) {
            Collections.reverse(iconBeans);
        }
        BBLogUtil.d("PluginMagicView_TAG", "刷新左下角数据，个数：" + iconBeans.size());
    }

    /** 按屏幕模式设置边距 */
    private void applyLayoutPadding() {
        // Sets padding per screen mode through LayoutUtil, whose units are defined there. The
        // target-device branch is checked first, so the mode checks after it apply only to other
        // devices.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], void.class).isSupported) {
            return;
        }
        if (MagicViewUtil.isTargetDevice()) {
            LayoutUtil.setViewPadding(busIcon, 24, 0, 0, 0);
            LayoutUtil.setViewPadding(downArrow, 24, 24, 24, 24);
            LayoutUtil.setViewPadding(icon1, 24, 24, 24, 24);
            LayoutUtil.setViewPadding(icon2, 24, 24, 24, 24);
            LayoutUtil.setViewPadding(icon3, 24, 24, 24, 24);
            LayoutUtil.setViewPadding(icon4, 24, 24, 24, 24);

            LayoutUtil.setViewPadding(iconTag1, 0, 0, 0, 115);
            LayoutUtil.setViewPadding(iconTag2, 0, 0, 0, 115);
            LayoutUtil.setViewPadding(iconTag3, 0, 0, 0, 115);
            LayoutUtil.setViewPadding(iconTag4, 0, 0, 0, 115);
            LayoutUtil.setViewPadding(downArrowTag, 0, 0, 0, 115);

            //如果是有 刘海屏 手机
            if (NotchScreenUtil.hasNotch(context)) {
                // On a notched target device or in mode 4, the whole container is shifted by the
                // notch size. In special mode and mode 3, only the bus icon is shifted.
                LayoutUtil.adapterView4RL(container, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0, 0);
            }

        } else if (MagicViewUtil.getScreenModeCode() == 4) {
            LayoutUtil.setViewPadding(busIcon, 30, 21, 30, 0);
            LayoutUtil.setViewPadding(downArrow, 0, 0, 0, 6);
            if (NotchScreenUtil.hasNotch(context)) {
                LayoutUtil.adapterView4RL(container, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0, 0);
            }
        } else if (MagicViewUtil.isSpecialMode()) {
            LayoutUtil.setViewPadding(busIcon, 21, 21, 0, 0);
            LayoutUtil.setViewPadding(downArrow, 0, 0, 0, 6);
            LayoutUtil.setViewPadding(icon1, 20, 35, 20, 20);
            LayoutUtil.setViewPadding(icon2, 20, 35, 20, 20);
            LayoutUtil.setViewPadding(icon3, 20, 35, 20, 20);
            LayoutUtil.setViewPadding(icon4, 20, 35, 20, 20);

            LayoutUtil.setViewPadding(iconTag1, 170, 0, 0, 140);
            LayoutUtil.setViewPadding(iconTag2, 170, 0, 0, 140);
            LayoutUtil.setViewPadding(iconTag3, 170, 0, 0, 140);
            LayoutUtil.setViewPadding(iconTag4, 170, 0, 0, 140);
            if (NotchScreenUtil.hasNotch(context)) {
                LayoutUtil.adapterView4RL(busIcon, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0);
            }
        } else if (MagicViewUtil.getScreenModeCode() == 3) {
            LayoutUtil.setViewPadding(busIcon, 30, 0, 0, 0);
            LayoutUtil.setViewPadding(downArrow, 0, 0, 0, 6);
            LayoutUtil.setViewPadding(icon1, 9, 9, 9, 9);
            LayoutUtil.setViewPadding(icon2, 9, 9, 9, 9);
            LayoutUtil.setViewPadding(icon3, 9, 9, 9, 9);
            LayoutUtil.setViewPadding(icon4, 9, 9, 9, 9);

            if (NotchScreenUtil.hasNotch(context)) {
                LayoutUtil.adapterView4RL(busIcon, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0);
            }
        }

    }

    /** 获取展示的最大数量 */
    public static int getMaxIconCount() {
        // Static, so refreshData, refreshView and other classes all agree on the same limit.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()", new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 国际版四个，国内三个
        return ApkUtil.isInternationalApp() ? 4 : 3;
    }

    /** 网页巴士车入口展示 */
    private void setupWebBusEntry() {
        // Chooses the web entry view for the current display mode and shows it only when the
        // welcome-reopen flag is set. Screen modes 3 and 4 have no web entry.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "catch()", new Class[0], void.class).isSupported) {
            return;
        }
        int screenModeCode = MagicViewUtil.getScreenModeCode();
        if (screenModeCode == 3 || screenModeCode == 4) {
            return;
        }

        // The old entry is hidden before the reference changes, so switching between single and
        // multi mode never leaves both entries showing.
        if (webBusEntry != null) {
            webBusEntry.setVisibility(View.GONE);
        }

        if (displayMode == MODE_SINGLE) {
            webBusEntry = (FrameLayout) container.findViewById(R.id.magic_view_web_bus_entry_fl);
            webBusEntryIcon = (ImageView) container.findViewById(R.id.magic_view_web_bus_entry_iv);
        } else {
            webBusEntry = (FrameLayout) container.findViewById(R.id.magic_view_web_bus_entry_more_fl);
            webBusEntryIcon = (ImageView) container.findViewById(R.id.magic_view_web_bus_entry_more_iv);
        }

        // The click listener is replaced on every call, which keeps the number of listeners at
        // one.
        if (AdManagerPao.isMediaWelcomReOpen()) {
            webBusEntry.setVisibility(View.VISIBLE);
            loadBusIconImage();
            AiolosAnalytics.get().recordEvent("VDB7CF830_BD66_B92A_847E_A68183790076");
            webBusEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    onWebEntryClick();
                }
            });
        } else {
            webBusEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches this instance as the touch listener for the bus icon, the down arrow and the four
     * default slots. All six calls share one try, so if one view is missing, the views after it
     * get no listener.
     */
    private void bindTouchListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            busIcon.setOnTouchListener(this);
            downArrow.setOnTouchListener(this);
            icon1.setOnTouchListener(this);
            icon2.setOnTouchListener(this);
            icon3.setOnTouchListener(this);
            icon4.setOnTouchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 网页巴士车入口图标加载 */
    private void loadBusIconImage() {
        // Loads the web entry's icon from the bus icon manager's image path. When there is no
        // network, no path or no file, it records id "0" and keeps the default image. Otherwise it
        // records an empty id before loading.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) {
            return;
        }
        if (!NetUtil.isNetActive()) {
            BusIconManager.getInstance().setCurrentId("0");
            return;
        }
        String filePath = BusIconManager.getInstance().getImagePath();
        if (TextUtils.isEmpty(filePath)) {
            BusIconManager.getInstance().setCurrentId("0");
            return;
        }
        if (!BBFileUtil.checkFile(filePath)) { // 文件不存在
            BusIconManager.getInstance().setCurrentId("0");
            return;
        }
        BusIconManager.getInstance().setCurrentId("");

        // 拿到文件类型
        String fileType = StringUtil.getEndType(filePath);
        // 根据类型来解析图片
        if (".gif".equalsIgnoreCase(fileType)) {
            // GIFs go through Glide, which caches the decoded resource on disk, so showing it
            // again avoids decoding the GIF a second time.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(App.get())
                    .asGif()
                    .load(filePath)
                    .apply(options)
                    .into(webBusEntryIcon);
        } else if (".png".equalsIgnoreCase(fileType)) {
            // PNGs are decoded on the calling thread. Files with any other extension leave the
            // icon unchanged.
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(filePath);
            webBusEntryIcon.setImageBitmap(bitmap);
        }
    }

    /** 查找控件 */
    private void bindViews() {
        // Resolves the view fields from the container. The multi slots start on the four-icon
        // layout, which refreshView may later swap in mode 4.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], void.class).isSupported) {
            return;
        }
        if (container == null) {
            return;
        }
        busIcon = (ImageView) container.findViewById(R.id.magic_view_bus_icon);

        singleIconLayout = container.findViewById(R.id.magic_view_app_icon_one_layout);
        downArrow = (ImageView) container.findViewById(R.id.magic_view_app_icon_img_down_arrow);

        // These are the defaults used by bindTouchListeners and applyLayoutPadding in every mode,
        // since both run before any mode-4 layout swap.
        iconGroupLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_four_layout);
        icon1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1);
        icon2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2);
        icon3 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3);
        icon4 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img4);
        icon1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout);
        icon2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout);
        icon3Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img3_layout);
        icon4Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img4_layout);
        iconBackground = container.findViewById(R.id.magic_view_app_icon_bg);

        // Badge views exist only on the target device or in special mode, and stay null elsewhere.
        if (MagicViewUtil.isTargetDevice() || MagicViewUtil.isSpecialMode()) {
            iconTag1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1_tag);
            iconTag2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2_tag);
            iconTag3 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3_tag);
            iconTag4 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img4_tag);
            downArrowTag = (ImageView) container.findViewById(R.id.magic_view_app_icon_img_down_arrow_tag);
        }
        if (MagicViewUtil.isTargetDevice()) {
            // 气泡svga 动画
            bubbleSvgaView = (SVGAImageView) container.findViewById(R.id.bubble_svga_image_view);
        }
        // Software layers are set on the three main views when the screen is vertical, and on the
        // whole container otherwise.
        if (App.get().isScreenVertical) {
            singleIconLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            iconGroupLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            busIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 隐藏整个区域并停止动画
     */
    public void hideContainer() {
        // Hides the whole area, stops the slot animations and ends the wiggle loop. It returns at
        // once if the container is already hidden. The bus icon's own animation is not cleared
        // here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (container.getVisibility() == View.GONE) {
                return;
            }
            container.setVisibility(View.GONE);
            downArrow.clearAnimation();
            icon1Layout.clearAnimation();
            icon2Layout.clearAnimation();
            icon3Layout.clearAnimation();
            icon4Layout.clearAnimation();
            if (loopSubscription != null) {
                loopSubscription.unsubscribe();
                // Nulling the subscription means onReturn will not restart the loop after the area
                // has been hidden.
                loopSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁
     */
    public void release() {
        // Clears the debounce key and cancels every background task this instance started.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], void.class).isSupported) {
            return;
        }
        Once.clearDone(clickCheckKey);
        // 关闭异步任务
        try {
            if (taskDisposables != null) {
                for (TaskDisposable disposable : taskDisposables) {
                    disposable.cancel();
                }
                taskDisposables.clear();
                // Once the list is null, tasks started later are not tracked, as the null checks
                // where tasks are added show.
                taskDisposables = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 处理显示逻辑 */
    public void onShow() {
        // Shows the area when the box switch is on: it refreshes data and view, shows the bus
        // icon, marks animating where needed, and starts the icon entry.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], void.class).isSupported) {
            return;
        }
        // 判断左下角图标与巴士车的展示开关
        final boolean leftIconOpen = ContentSwitchControl.isBoxEnabled();
        // Both flags read the same switch, so the icons and the bus icon are always shown or
        // hidden together.
        final boolean webBusOpen = ContentSwitchControl.isBoxEnabled();

        if (leftIconOpen) {
            // A pending refresh takes priority over opening, so refreshData and refreshView do not
            // skip the new data.
            if (StartupViewPao.INSTANCE.isNeedRefreshData()) {
                opening = false;
            }
            // refreshData has to run before refreshView, because refreshView binds whatever
            // iconBeans holds.
            refreshData();
            refreshView();
        }

        if (leftIconOpen || webBusOpen) {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }

        if (webBusOpen) {
            showBusIconIn();
        }

        if (leftIconOpen) {
            if (MagicViewUtil.isTargetDevice() || MagicViewUtil.getScreenModeCode() == 4) {
                // Only the target-device and mode-4 paths in updateIconVisibility clear animating
                // later, so only they set it. Setting it on other paths would block taps with no
                // timer to release them.
                animating = true; // 标记动画中
            }
            updateIconVisibility();
        }
    }

    /** 清除所有动画 */
    public void clearAnimations() {
        // Stops every view animation and the wiggle loop. The subscription field is left non-null,
        // so a later onReturn starts the loop again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            busIcon.clearAnimation();
            icon1.clearAnimation();
            icon2.clearAnimation();
            icon3.clearAnimation();
            icon4.clearAnimation();
            downArrow.clearAnimation();
            icon1Layout.clearAnimation();
            icon2Layout.clearAnimation();
            icon3Layout.clearAnimation();
            icon4Layout.clearAnimation();

            if (loopSubscription != null) {
                loopSubscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开商店或下载当前应用并上报
     */
    public void jumpOrDownloadApp() {
        // Opens the current bean through the recommend-app flow and records whether that meant a
        // store jump or a download. Nothing happens if no bean was tapped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        if (currentBean == null) {
            return;
        }
        // 是否跳转商店
        boolean useMarket = false;
        // 点击的是第几个广告
        int index = 1;
        // Position is 1-based by app key. It stays 1 if the bean is no longer in iconBeans.
        for (int i = 0; i < iconBeans.size(); i++) {
            if (iconBeans.get(i).appKey.equals(currentBean.appKey)) {
                index = i + 1;
                break;
            }
        }


        OpenAppBean openAppBean = OpenAppRecommendUtil.toOpenAppBean(currentBean);
        // A store jump is counted when the market check passes, on international builds, or when
        // the system download manager is disabled.
        if (BusinessMarketUtil.checkDownloadMarket() || ApkUtil.isInternationalApp() || !ApkUtil.downloadManagerIsEnabled()) {//商店下载
            useMarket = true;
        }
        // If the bubble animation is still playing, the store opens 1000 ms later so the bubble is
        // not cut off.
        if (bubblePlaying && useMarket) {
            // 气泡动画播放中时延迟打开
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                        return;
                    }
                    MarketUtil.openRecommendApp(openAppBean);
                }
            }, 1000);
        } else {
            MarketUtil.openRecommendApp(openAppBean);
        }

        // Both branches send the same tracking calls with a different action label. pushId, when
        // present, adds a "tcs" entry.
        if (useMarket) {
            Map<String, String> downInfo = new HashMap<>();
            downInfo.put(currentBean.appKey, "跳转渠道");
            if (!TextUtils.isEmpty(currentBean.pushId)) {
                downInfo.put("tcs", "自定义推荐_" + currentBean.pushId);
            }
            AiolosAnalytics.get().startTrack("ZMT003", index + "", downInfo);
            AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581", index + "", "跳转渠道");
        } else {
            Map<String, String> downInfo = new HashMap<>();
            downInfo.put(currentBean.appKey, "下载");
            if (!TextUtils.isEmpty(currentBean.pushId)) {
                downInfo.put("tcs", "自定义推荐_" + currentBean.pushId);
            }
            AiolosAnalytics.get().startTrack("ZMT003", index + "", downInfo);
            AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581", index + "", "下载");
            // The message type 7 carrying the app key is posted only when the app can write to
            // shared storage.
            if (App.writeSDCard) {
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(7, currentBean.appKey));
            }
        }
    }

    /** 返回页面时处理 */
    public void onReturn() {
        // Runs when the user comes back from a screen opened here. It clears opening, so the next
        // refresh is not skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], void.class).isSupported) {
            return;
        }
        opening = false;
        // Rebuilds only when the box switch is on and a refresh is pending.
        if (ContentSwitchControl.isBoxEnabled() && StartupViewPao.INSTANCE.isNeedRefreshData()) {
            refreshData();
            refreshView();
        }
        // The loop restarts only if one was running before or was kept by clearAnimations.
        // hideContainer nulls the field, so a hidden area stays still.
        if (loopSubscription != null) {
            startIconLoop(iconBeans.size());
        }
    }

    /**
     * Same three-pulse sequence as startBusIconPulse, but with no screen-mode check.
     */
    public void startBusIconAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        for (Animation a : createPulseAnimations(0)) {
            set.addAnimation(a);
        }
        for (Animation a : createPulseAnimations(1500)) {
            set.addAnimation(a);
        }
        for (Animation a : createPulseAnimations(3000)) {
            set.addAnimation(a);
        }
        if (busIcon != null) {
            busIcon.startAnimation(set);
        }
    }


    /**
     * 图标点击
     *
     * @param view
     */
    private void onIconClick(View view) {
        // Debounces taps for 500 ms with the key shared with the web entry, then sends bus-icon
        // taps to onBusIconClick and everything else to handleAppClick.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "if(View)", new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (Once.beenDone(500L, clickCheckKey)) {
            return;
        }
        Once.markDone(clickCheckKey);
        int id = view.getId();
        if (R.id.magic_view_bus_icon == id) {
            onBusIconClick();
        } else {
            handleAppClick(view);
        }
    }

    /**
     * 左下角应用点击
     *
     * @param view
     */
    private void handleAppClick(View view) {
        // Handles a tap on an app icon. It plays the bubble, records click analytics, then
        // launches, installs, shows download progress or starts a download, depending on install
        // state, screen mode and network.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "do(View)", new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // currentBean is set even if the tap is then dropped because of animating, so
        // jumpOrDownloadApp always sees the most recent tapped bean.
        if ((currentBean = (MagicView4LogoBean) view.getTag()) == null) {
            return;
        }
        if (animating) { // 过滤动画中产生的点击
            return;
        }
        int screenModeCode = MagicViewUtil.getScreenModeCode();
        // 点击气泡动画
        if (view instanceof ImageView) {
            // The bubble shows only on the target device and only on icons that still have a
            // background. loadBubbleOnView makes those checks.
            loadBubbleOnView((ImageView) view);
        }
        // 统计
        if (!TextUtils.isEmpty(currentBean.pushId)) {
            // 自定义推荐icon点击率
            UmengAnalytics.get().sendEvent("9aa286b3c8174e299db3c6a739effe7b", currentBean.pushId);
        } else {
            // 不是默认广告上报
            if (!BusinessAdUtil.isDefaultAd(currentBean.adType)) {
                // Beans with a pushId send only the custom-recommendation click. Others send the
                // oid click when they are not default ads, plus a market-dependent click event
                // keyed by age range or app key.
                AppAdManager.get().sendAiolos4OidDataWithClick("4", currentBean.oid);
            }
            if (BusinessMarketUtil.checkDownloadMarket()) {
                if ("default".equals(currentBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("FE16839A5A193427182D2FDE1CCB75A1", "默认图", currentBean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap("FE16839A5A193427182D2FDE1CCB75A1", MagicViewUtil.getAgeRangeText(currentBean.mediaAge), currentBean.adId);
                }
            } else {
                if ("default".equals(currentBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("FC4530A4B639C9827DF658CC63E0BBC4", "默认图", currentBean.appKey);
                } else if (TextUtils.equals("uninstall", currentBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("9ED61DECED8CF15E3DFFA4B876E0A2F9", "点击", currentBean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap("FC4530A4B639C9827DF658CC63E0BBC4", MagicViewUtil.getAgeRangeText(currentBean.mediaAge), currentBean.adId);
                }
            }

        }

        // 获取点击的是第几个广告
        int index = 1;
        // Same 1-based position lookup as in jumpOrDownloadApp, used as the slot label in the
        // tracking calls below.
        for (int i = 0; i < iconBeans.size(); i++) {
            if (iconBeans.get(i).appKey.equals(currentBean.appKey)) {
                index = i + 1;
                break;
            }
        }

        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("R4C8FDA6E_2E90_D666_EF66_C9925FCC9FBE", currentBean.appKey, getSeqId(currentBean));
            if ("default".equals(currentBean.adType)) {
                AiolosAnalytics.get().recordEvent("62294b17-1607-44ff-bc05-d7b57744d032", currentBean.appKey, "默认配置");
            } else {
                AiolosAnalytics.get().recordEvent("62294b17-1607-44ff-bc05-d7b57744d032", currentBean.appKey, "在线配置");
            }
        } else {
            AiolosAnalytics.get().recordEvent("4BA37E4D-74DD-C340-5F23-593A4AAE44CA", index + "", currentBean.appKey);
            AiolosUtil.Companion.sendSelfSequenceEvent("ZD89CA0C6_4A03_9AAC_C7F7_20B39D9A849B", currentBean.adType,
                    currentBean.mediaType, currentBean.sequenceNumber, currentBean.appKey);
        }

        // Installed apps launch directly in modes 3 and 4. In other modes, message 10 is posted on
        // the MAGIC_VIEW bus for a subscriber to handle.
        if (ApkUtil.isInstalled(currentBean.appKey)) { // 已安装
            if (screenModeCode == 4 || screenModeCode == 3) {
                ApkUtil.launchApp(currentBean.appKey, false);
            } else {
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(10, currentBean.appKey));
            }
            Map<String, String> installInfo = new HashMap<>();
            installInfo.put(currentBean.appKey, "打开");
            if (!TextUtils.isEmpty(currentBean.pushId)) {
                installInfo.put("tcs", "自定义推荐_" + currentBean.pushId);
            }
            AiolosAnalytics.get().startTrack("ZMT003", index + "", installInfo);
            AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581", index + "", "打开");
        } else {// 未安装
            // In modes 3 and 4 with no network, Chinese-language users get a toast and a sound,
            // with any earlier sound stopped first. Other users get the no-network screen, started
            // with NEW_TASK so the start works from any context.
            if (screenModeCode == 3 || screenModeCode == 4) {
                // 判断网络是否可用
                if (!NetUtil.isNetActive()) {
                    if ("zh".equals(UIUtil.getLanguage())) {
                        try {
                            // 提示网络不佳
                            ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));

                            for (Integer soundId : soundIds) {
                                MediaPlayerUtil.getInstance().stopSound(soundId);
                            }
                            soundIds.clear();
                            int soundId = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                            soundIds.add(soundId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 网络未连接页面
                        Intent intent = new Intent(context, CommonUnNetworkActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else { // 网络连接有效
                    jumpOrDownloadApp();
                }
            } else {
                // 有网络或已下载
                if (NetUtil.isNetActive() || ApkUtil.isDownloaded(currentBean.appKey)) {
                    // An already-downloaded app sends message 8 carrying the whole bean as JSON,
                    // and is tracked as an install.
                    if (ApkUtil.isDownloaded(currentBean.appKey)) {// 已下载
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(8, new Gson().toJson(currentBean)));
                        Map<String, String> installInfo = new HashMap<>();
                        installInfo.put(currentBean.appKey, "安装");
                        if (!TextUtils.isEmpty(currentBean.pushId)) {
                            installInfo.put("tcs", "自定义推荐_" + currentBean.pushId);
                        }
                        AiolosAnalytics.get().startTrack("ZMT003", index + "", installInfo);
                        AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581", index + "", "安装");
                    } else {
                        // A download already in state 1 or 7 sends message 9 instead of starting a
                        // new download.
                        BaseDownloadInfo info = DownloadManagerPao.getApkDownloadInfoByPackageName(currentBean.appKey);
                        if (info != null && (info.getDownloadState() == 1 || info.getDownloadState() == 7)) {// 下载中
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(9, currentBean.appKey));
                        } else {
                            // Wi-Fi and international builds go straight to the store or download
                            // step.
                            if (NetUtil.isWiFiActive() || ApkUtil.isInternationalApp()) {
                                jumpOrDownloadApp();

                            } else {// 国内流量情况下
                                // Domestic builds on mobile data with flow verification on play a
                                // sound and show the verification dialog instead of downloading.
                                if (WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify()) {// 是否开启流量验证
                                    SoundUtil.get().playEffect(R.raw.nowifi_zh);
                                    VerifyPao.showVerify(5, 8413, "左下角");
                                } else {
                                    // Without verification, the download step runs after
                                    // marketDelay (500 ms by default) when the market check
                                    // passes, and at once otherwise.
                                    int delayTime = 0;
                                    if (BusinessMarketUtil.checkDownloadMarket()) {
                                        delayTime = marketDelay;
                                    }
                                    UIUtil.postTaskDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                                                return;
                                            }
                                            jumpOrDownloadApp();
                                        }
                                    }, delayTime);

                                }

                            }
                        }
                    }
                } else { // 网络不可用
                    // With no network and nothing downloaded, the user gets a toast and message 11
                    // is posted on the bus.
                    ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(11, currentBean.appKey));
                }
            }
        }
    }

    /**
     * 开启巴士车
     */
    public void openIconBusBox() {
        // Opens either the local bus scene or the web navigator, based on how many cached icon
        // files exist and on the stored box style.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        // If the icon folder does not exist, there is nothing cached, so the web navigator opens.
        File file = new File(C.Path.ICON_PATH);
        if (!file.exists()) { // icon 文件夹还没有创建出来
            WebViewPao.openWebNavigator(1);
            return;
        }
        File[] files = file.listFiles();
        // At least 100 cached files are needed for the local scene. A null listing or fewer files
        // falls through to the web navigator at the end.
        if (files != null && files.length >= 100) {
            // A box style other than "1", or no shared-storage permission, sends the user to the
            // web navigator and marks the area as opening.
            final String boxStyle = SpUtil.getString("box_style", "1");
            final String storage = App.get().writeSDCard ? "有公共目录权限" : "无公共目录权限";

            if (!boxStyle.equals("1") || !App.get().writeSDCard) {
                WebViewPao.openWebNavigator(1);
                UmengAnalytics.get().sendEventWithMap("4BD8C0FB192E15D0112CE43192E49B66", storage, "首页网页巴士车");
                opening = true;
                launched = true;
                return;
            }

            // Blocks a second entry while the first one is waiting out its 500 ms delay.
            if (opening) { // 正在打开中
                return;
            }
            opening = true;
            launched = true;
            UmengAnalytics.get().sendEventWithMap("4BD8C0FB192E15D0112CE43192E49B66", storage, "首页乐园巴士车");

            TaskDisposable disposable = ThreadManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                        return;
                    }
                    // 等待 500ms
                    long currentTime = System.currentTimeMillis();
                    // Spins for 500 ms on the worker thread, yielding each pass, before deciding
                    // whether to switch scenes.
                    while (System.currentTimeMillis() - currentTime < 500) {
                        Thread.yield();
                    }

                    // If the view was paused during the wait, opening is cleared so a later tap
                    // can try again. launched stays true.
                    if (PluginMagicView.isPaused) {
                        opening = false;
                        return;
                    }

                    // The scene switch and its message are posted to the main thread.
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                                return;
                            }
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(12, ""));
                            AiolosAnalytics.get().recordEvent("2432a5b4-f7aa-4a4e-89f5-3ac4368089a1");
                            MainViewActivatingManager.intoOtherScene("乐园巴士车");
                            GameCallbackManager.gameCallback(welcomeCallbackKey);
                        }
                    });
                }
            });

            if (taskDisposables != null) {
                taskDisposables.add(disposable);
            }
        } else {
            // 直接打开 web navigator
            WebViewPao.openWebNavigator(1);
        }
    }

    /** 循环抖动一个图标 */
    private void startIconLoop(int count) {
        // Starts a repeating wiggle on one slot. The first call picks slot 0; later calls pick a
        // random slot below count.
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "for(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (count == 0) {
            return;
        }
        int indexNum = 0;
        // 第一次循环启动从第一个位置循环，其他都是随机
        if (!firstLoop) {
            // nextInt(count) returns 0 to count-1. Since count is at most 4, every result maps to
            // a real slot.
            Random r = new Random();
            indexNum = r.nextInt(count);
        }

        RelativeLayout animationLayout = null;
        switch (indexNum) {
            case 0:
                animationLayout = icon1Layout;
                break;
            case 1:
                animationLayout = icon2Layout;
                break;
            case 2:
                animationLayout = icon3Layout;
                break;
            case 3:
                animationLayout = icon4Layout;
                break;
            default:
                animationLayout = icon1Layout;
                break;
        }

        if (animationLayout == null) {
            return;
        }

        // Four 100 ms rotations, +15 and back, then -15 and back, make a 400 ms wiggle that ends
        // at 0 degrees.
        ObjectAnimator animator1 = createRotation(animationLayout, 0, 15);
        ObjectAnimator animator2 = createRotation(animationLayout, 15, 0);
        ObjectAnimator animator3 = createRotation(animationLayout, 0, -15);
        ObjectAnimator animator4 = createRotation(animationLayout, -15, 0);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2, animator3, animator4);
        animatorSet.setInterpolator(new LinearInterpolator());

        // The old subscription is cancelled, so only one slot wiggles at a time.
        if (loopSubscription != null) {
            loopSubscription.unsubscribe();
        }

        // Ticks come immediately and then every 2400 ms on the io scheduler, and are delivered on
        // the main thread. Each tick restarts the same 400 ms set, which finishes well before the
        // next tick. Ticks that arrive while the main thread is busy are dropped.
        loopSubscription = Observable.interval(0, 600 * 4, TimeUnit.MILLISECONDS).onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, "do(Long)", new Class[]{Long.class}, void.class).isSupported) {
                            return;
                        }
                        animatorSet.start();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe();

        // After the first loop starts, every later restart picks a slot at random.
        firstLoop = false;
    }

    private List<Animation> createShakeAnimations(int forwardOffset) {
        // Builds a 750 ms shake that starts forwardOffset ms into its parent set. The rotations
        // stack because each one fills after it ends. The running angle goes +15, -15, +15, -15,
        // +15 and ends at 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(forwardOffset)}, this, changeQuickRedirect, false, "if(int)", new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        int offset = forwardOffset;

        List<Animation> animations = new ArrayList<Animation>();
        RotateAnimation rotate1 = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(75);
        rotate1.setFillAfter(true);
        rotate1.setStartOffset(offset);
        offset += rotate1.getDuration();

        // Swinging 30 degrees from the +15 left by the first step lands at -15. Later steps
        // alternate ±30 in the same way.
        RotateAnimation rotate2 = new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate2.setDuration(150);
        rotate2.setFillAfter(true);
        rotate2.setStartOffset(offset);
        offset += rotate2.getDuration();

        RotateAnimation rotate3 = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate3.setDuration(150);
        rotate3.setFillAfter(true);
        rotate3.setStartOffset(offset);
        offset += rotate3.getDuration();

        RotateAnimation rotate4 = new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate4.setDuration(150);
        rotate4.setFillAfter(true);
        rotate4.setStartOffset(offset);
        offset += rotate4.getDuration();

        RotateAnimation rotate5 = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate5.setDuration(150);
        rotate5.setFillAfter(true);
        rotate5.setStartOffset(offset);
        offset += rotate5.getDuration();

        // The last 75 ms swing of -15 returns the stacked angle from +15 to 0. It ends at offset +
        // 750.
        RotateAnimation rotate6 = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate6.setDuration(75);
        rotate6.setFillAfter(true);
        rotate6.setStartOffset(offset);

        animations.add(rotate1);
        animations.add(rotate2);
        animations.add(rotate3);
        animations.add(rotate4);
        animations.add(rotate5);
        animations.add(rotate6);
        return animations;
    }

    /**
     * Moves the bubble view over the tapped icon and plays it once. The icon's background is
     * cleared as the bubble starts.
     */
    private void loadBubbleOnView(ImageView icon) {
        if (PatchProxy.proxy(new Object[]{icon}, this, changeQuickRedirect, false, "if(ImageView)", new Class[]{ImageView.class}, void.class).isSupported) {
            return;
        }
        if (icon == null || !MagicViewUtil.isTargetDevice()) {
            return;
        }
        // bindIcon sets a background only on icons that are neither downloaded nor installed.
        // Since the background is cleared here, tapping the same icon again shows no bubble until
        // the icon is bound again.
        if (icon.getBackground() == null) {
            return;
        }
        if (bubbleSvgaView == null) {
            return;
        }
        // Centres the bubble on the icon. Example: an 80x80 icon at (100,200) and a 200x200 bubble
        // give margins of (100+40-100, 200+40-100) = (40,140). On notched phones the notch width
        // is also subtracted from x.
        int[] location = new int[2];
        icon.getLocationInWindow(location);
        location[0] += icon.getWidth() / 2;
        location[1] += icon.getHeight() / 2;
        location[0] -= bubbleSvgaView.getWidth() / 2;
        location[1] -= bubbleSvgaView.getHeight() / 2;
        //如果是有 刘海屏 手机
        if (NotchScreenUtil.hasNotch(context)) {
            location[0] -= NotchScreenUtil.getNotchUnitSize(context);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleSvgaView.getLayoutParams();
        layoutParams.setMargins(location[0], location[1], 0, 0);
        container.updateViewLayout(bubbleSvgaView, layoutParams);

        // Set before playback starts, so a store jump triggered by this same tap is already
        // delayed.
        bubblePlaying = true;

        // The cached entity skips parsing. The onFinished callback registered on the first parse
        // is still attached to the bubble view, so it also clears bubblePlaying after this play.
        if (bubbleVideo != null) {
            bubbleSvgaView.setVideoItem(bubbleVideo);
            bubbleSvgaView.setLoops(1);
            icon.setBackgroundDrawable(null);
            bubbleSvgaView.startAnimation();
        } else {
            SVGAParser parser = new SVGAParser(icon.getContext());
            parser.parse(bubbleAssetPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (PatchProxy.proxy(new Object[]{videoItem}, this, changeQuickRedirect, false, "onComplete(SVGAVideoEntity)", new Class[]{SVGAVideoEntity.class}, void.class).isSupported) {
                        return;
                    }
                    // The parsed entity is cached with anti-aliasing on. onError does nothing, so
                    // bubblePlaying stays true after a failed parse.
                    bubbleVideo = videoItem;
                    bubbleVideo.setAntiAlias(true);
                    bubbleSvgaView.setVideoItem(bubbleVideo);
                    bubbleSvgaView.setLoops(1);
                    icon.setBackgroundDrawable(null);
                    bubbleSvgaView.startAnimation();
                    bubbleSvgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onFinished()", new Class[0], void.class).isSupported) {
                                return;
                            }
                            // Once the bubble finishes, store jumps are no longer delayed.
                            bubblePlaying = false;
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /** 序号统计上报 */
    private String getSeqId(MagicView4LogoBean bannerBean) {
        // Asks the Google ad layer for a sequence id keyed by app key, image path and position
        // "4".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bannerBean}, this, changeQuickRedirect, false, "do(MagicView4LogoBean)", new Class[]{MagicView4LogoBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GoogleAdPao.getSeqId(bannerBean.appKey, bannerBean.localImagePath, "4");
    }

    /**
     * 巴士车图标点击
     */
    private void onBusIconClick() {
        // Bus icon tap. International builds open the web navigator when online. Domestic builds
        // choose between the box, a local box and verification based on the network.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        if (BusinessMarketUtil.checkDownloadMarket()) {
            UmengAnalytics.get().sendEvent("5F6B598083B675E2ACC80CE96D034A6C", MagicViewUtil.getNetworkType());
        } else {
            UmengAnalytics.get().sendEvent("29dac04dc1d045e3b9ef0d138a315225", MagicViewUtil.getNetworkType());
        }
        // International builds go online to the web navigator. When offline, Chinese-language
        // users get a toast and sound and others get the no-network screen, the same as
        // handleAppClick.
        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("b464ffc7-85e7-4f43-aa3c-35315b593548");
            if (NetUtil.isNetActive()) {
                // 打开网页
                WebViewPao.openWebNavigator(1);
                String storage = App.get().writeSDCard ? "有公共目录权限" : "无公共目录权限";
                UmengAnalytics.get().sendEventWithMap("4BD8C0FB192E15D0112CE43192E49B66", storage, "首页网页巴士车");
                opening = true;
                launched = true;
            } else {
                if ("zh".equals(UIUtil.getLanguage())) {
                    // 提示网络不佳
                    try {
                        ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));

                        for (Integer soundId1 : soundIds) {
                            MediaPlayerUtil.getInstance().stopSound(soundId1);
                        }
                        soundIds.clear();
                        int soundId = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                        soundIds.add(soundId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 网络未连接页面
                    Intent intent = new Intent(context, CommonUnNetworkActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } else { // 国内版的逻辑
            // Domestic builds open the box on Wi-Fi. On mobile data they open a local box if one
            // is enabled, or show verification otherwise. With no network they open a local box if
            // one is enabled, or show a toast with a sound.
            AiolosAnalytics.get().recordEvent("01C1F9B0-04AE-CD0F-417B-60312BE46E44");
            if (NetUtil.isNetActive()) {
                AiolosAnalytics.get().endEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
                if (NetUtil.isWiFiActive()) {
                    // 开启巴士车
                    openIconBusBox();
                } else {
                    if (BoxPao.isOpenLocalBox()) { // 本地宝盒
                        BoxPao.openLocalBox();
                        opening = true;
                        launched = true;
                    } else {
                        VerifyPao.showVerify(3, 8462, "巴士车");
                    }
                }
            } else {
                if (BoxPao.isOpenLocalBox()) { // 本地宝盒
                    BoxPao.openLocalBox();
                    AiolosAnalytics.get().endEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
                    opening = true;
                    launched = true;
                } else {
                    ToastUtil.showToastShort(context.getString(R.string.setting_net));
                    SoundUtil.get().playEffect(R.raw.no_wifi_qiqi);
                }
            }
        }
    }

    /**
     * The badge image is cleared first, so a reused view never keeps an old badge. Tag "1" and "2"
     * pick the two drawables; anything else hides the badge.
     */
    private void setTagBadge(ImageView tag, MagicView4LogoBean bean) {
        if (PatchProxy.proxy(new Object[]{tag, bean}, this, changeQuickRedirect, false, "do(ImageView,MagicView4LogoBean)", new Class[]{ImageView.class, MagicView4LogoBean.class}, void.class).isSupported) {
            return;
        }
        // 清空图片
        tag.setImageBitmap(null);
        if ("1".equals(bean.tag)) {
            //是新上架
            tag.setImageResource(R.drawable.logo_new_icon);
            tag.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.tag)) {
            //是火爆的
            tag.setImageResource(R.drawable.logo_hot_icon);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    /**
     * 100 ms linear animation of the view's rotation property. startIconLoop chains four of these.
     */
    private ObjectAnimator createRotation(View view, int from, int to) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, "do(View,int,int)", new Class[]{View.class, int.class, int.class}, ObjectAnimator.class);
        if (result.isSupported) {
            return (ObjectAnimator) result.result;
        }

        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", new float[]{from, to});

        rotation.setDuration(100);
        rotation.setInterpolator(new LinearInterpolator());

        return rotation;
    }

    /**
     * Draws a slot from the bean in its tag and records its exposure. It also makes the slot
     * visible, which is the only way refreshView brings a hidden slot back.
     */
    private void bindIcon(ImageView icon) {
        if (PatchProxy.proxy(new Object[]{icon}, this, changeQuickRedirect, false, "do(ImageView)", new Class[]{ImageView.class}, void.class).isSupported) {
            return;
        }
        if (icon == null) {
            return;
        }
        MagicView4LogoBean bean = null;
        try {
            bean = (MagicView4LogoBean) icon.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bean == null) {
            return;
        }
        // The old image is cleared first, so a slot never shows the previous bean while a slow
        // load runs.
        icon.setImageBitmap(null);
        // On the target device, apps already downloaded or installed get no background, which also
        // stops loadBubbleOnView from playing. Other apps get the single or multi background to
        // match displayMode.
        if (MagicViewUtil.isTargetDevice()) {
            if (ApkUtil.isDownloaded(bean.appKey) || ApkUtil.isInstalled(bean.appKey)) {
                icon.setBackgroundDrawable(null);
            } else {
                if (displayMode == MODE_SINGLE) {
                    icon.setBackgroundResource(R.drawable.magic_view_app_icon_bg_down_arrow);
                } else {
                    icon.setBackgroundResource(R.drawable.magic_view_app_icon_bg);
                }
            }
        }
        // 统计
        if ("default".equals(bean.adType)) { // 默认图
            // Default-image beans also report the network type and a device flag joined with "_".
            String network = NetUtil.getNetString();
            String num = DeviceInfoManager.get().isOnlyOneJalnorenAppStr();
            UmengAnalytics.get().sendEventWithMap("2FC9476BFA62A16B52704E7D581EFE96", "左下角", network + "_" + num);
        }
        if (!TextUtils.isEmpty(bean.pushId)) {
            // 自定义推荐icon曝光率
            UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", bean.pushId);
        } else {
            // 不是默认广告上报
            if (!BusinessAdUtil.isDefaultAd(bean.adType)) {
                // Beans without a pushId send the oid exposure for non-default ads, plus the
                // market-dependent exposure events.
                AppAdManager.get().sendAiolos4OidDataWithExposure("4", bean.oid);
            }
            if (BusinessMarketUtil.checkDownloadMarket()) {
                if ("default".equals(bean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("8661B5EE62D21B8E111F1FD786AC1547", "默认图", bean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap("8661B5EE62D21B8E111F1FD786AC1547", MagicViewUtil.getAgeRangeText(bean.mediaAge), bean.adId);
                }
            } else {
                if ("default".equals(bean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("176685363444F0ED3B18B5CBB7C28C29", "默认图", bean.appKey);
                } else if (TextUtils.equals("uninstall", bean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("9ED61DECED8CF15E3DFFA4B876E0A2F9", "曝光", bean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap("176685363444F0ED3B18B5CBB7C28C29", MagicViewUtil.getAgeRangeText(bean.mediaAge), bean.adId);
                }
            }
        }

        // 按所在位置上报曝光
        for (int i = 0; i < iconBeans.size(); i++) {
            // Exposure is reported with the bean's 1-based position in iconBeans and then stops at
            // the first match. A bean not in the list is not reported here.
            if (iconBeans.get(i).appKey.equals(bean.appKey)) {
                if (ApkUtil.isInternationalApp()) {
                    if ("default".equals(bean.adType)) {
                        AiolosAnalytics.get().recordEvent("2fbc6771-c747-49bd-a570-df77e84b14ed", bean.appKey, "默认配置");
                    } else {
                        AiolosAnalytics.get().recordEvent("2fbc6771-c747-49bd-a570-df77e84b14ed", bean.appKey, "在线配置");
                    }
                } else {
                    AiolosAnalytics.get().recordEvent("DFA9AAAE-6D9A-1157-24AD-D640242BA023", (i + 1) + "", bean.appKey);
                    AiolosUtil.Companion.sendSelfSequenceEvent("FCBCF842A_F324_D202_CD03_37AEB6089F5A", bean.adType,
                            bean.mediaType, bean.sequenceNumber, bean.appKey);
                }
                break;
            }
        }

        // In local mode, uninstall ads record a show count and default ads record a show time.
        // Other types record nothing.
        if (localAdMode) { // 本地处理方式

            if (TextUtils.equals("uninstall", bean.adType)) {
                BBAdSystemPao.writeLocalApkShowNum("4", bean.appKey, bean.adType);
            } else if (TextUtils.equals("default", bean.adType)) { // 本地默认图
                BBAdSystemPao.writeShowTime(bean.mediaType + "_4_" + bean.ident, bean.updateTime, bean.showNum, bean.mediaType);
            }
        } else if (!TextUtils.isEmpty(bean.adType) && !TextUtils.isEmpty(bean.ident) && !TextUtils.isEmpty(bean.updateTime) && !TextUtils.isEmpty(bean.showNum)) {
            // Show time is written only when the type, ident, update time and show count are all
            // present. The key joins mediaType (or adType on international builds) with "_4_" and
            // the ident. For example, mediaType "img" and ident "12" give "img_4_12".
            if (ApkUtil.isInternationalApp()) {
                GoogleAdPao.writeShowTime(bean.adType + "_4_" + bean.ident, bean.updateTime, bean.showNum); // 写入数据
            } else {
                BBAdSystemPao.writeShowTime(bean.mediaType + "_4_" + bean.ident, bean.updateTime, bean.showNum, bean.mediaType);
            }
        }


        if (!TextUtils.isEmpty(bean.localImagePath)) {
            // Asset paths are decoded from the assets folder. Paths ending in ".gif" go through
            // Glide. Anything else is decoded from the file system.
            if (bean.localImagePath.startsWith("res/img/")) { // assets 目录下的图片
                icon.setImageBitmap(BitmapUtil.getBitmapFromAssets(bean.localImagePath));
            } else if (bean.localImagePath.endsWith(".gif")) { // 加载动图时临时移除 tag，加载后恢复
                // Glide's view target keeps its request in the view tag by default, so the bean is
                // taken off before into() and put back right after. The click handlers read the
                // bean from that tag.
                MagicView4LogoBean logoBean = (MagicView4LogoBean) icon.getTag();
                icon.setTag(null);
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(App.get()).asGif()
                        .load(bean.localImagePath)
                        .apply(options)
                        .into(icon);
                icon.setTag(logoBean);
            } else {
                Bitmap bitmap = BitmapUtil.getBitmapFromPath(bean.localImagePath);
                icon.setImageBitmap(bitmap);
            }
        }

        // Made visible even if no image path was set, in which case the slot shows its background
        // only.
        icon.setVisibility(View.VISIBLE);
    }

    private List<Animation> createPulseAnimations(int forwardOffset) {
        // Builds a 600 ms pulse anchored at the bottom centre that starts forwardOffset ms into
        // its parent set. The scales stack because each one fills after it ends: 0.7, then
        // 0.7×1.69 ≈ 1.18, then ×0.75 ≈ 0.89, then ×1.13 ≈ 1.00.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(forwardOffset)}, this, changeQuickRedirect, false, "do(int)", new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        int offset = forwardOffset;

        List<Animation> animations = new ArrayList<Animation>();

        ScaleAnimation squeeze = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        squeeze.setDuration(150);
        squeeze.setFillAfter(true);
        squeeze.setStartOffset(offset);
        offset += squeeze.getDuration();

        // This step is 242 ms, longer than the 150 ms squeeze, so the stretch past full size reads
        // as the main beat of the pulse.
        ScaleAnimation overFlow = new ScaleAnimation(1.0f, 1.69f, 1.0f, 1.69f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        overFlow.setDuration(242);
        overFlow.setFillAfter(true);
        overFlow.setStartOffset(offset);
        offset += overFlow.getDuration();

        ScaleAnimation smallerBack = new ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        smallerBack.setDuration(150);
        smallerBack.setFillAfter(true);
        smallerBack.setStartOffset(offset);
        offset += smallerBack.getDuration();

        // The final 58 ms step brings the stacked scale to about 1.0025. Three pulses in one set
        // stack to about 1.0075 by the end.
        ScaleAnimation biggerBack = new ScaleAnimation(1.0f, 1.13f, 1.0f, 1.13f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        biggerBack.setDuration(58);
        biggerBack.setFillAfter(true);
        biggerBack.setStartOffset(offset);

        animations.add(squeeze);
        animations.add(overFlow);
        animations.add(smallerBack);
        animations.add(biggerBack);
        return animations;
    }
}
