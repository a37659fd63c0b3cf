/*
 * Drives the animated sprite on the magic view by parsing one SVGA asset and playing frame ranges
 * of it as named animations, some with sounds. Callers pick a set of animation beans on entering
 * the home page, on a tap, by numeric type, or through the open flow. playAnimations waits for
 * parsing and for the post-launch delay, then queues the set on the UI thread. The SVGA step
 * callback moves through animationQueue each time a range's end frame is reached, refilling it
 * with the standby set so the sprite keeps idling. Per-day and per-launch limits are kept as
 * timestamps in the key chain or in Once, depending on App.writeSDCard, and started sounds are
 * tracked so hiding or backgrounding can stop them.
 */
package com.jalnoren.plugin.magicview.littlefriends;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.busand4logo.MagicViewBusAndLogoManger;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewLittleMaskingBase;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppBean;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppManger;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAVideoSpriteEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jonathanfinerty.once.Once;

/**
 * 描述：精灵控制类<br>
 */
public class LittleFriendsManger {

    /**
     * Parsed sprite sheet shared by every animation. It stays null until loadSvga completes, which
     * is why each UI step checks it before use.
     */
    SVGAVideoEntity videoEntity;


    /**
     * Static, so it is raised by whichever instance finished parsing. Waiters poll it, while
     * videoEntity belongs to one instance and can still be null.
     */
    private static boolean svgaParsed = false;

    /**
     * Created in the constructor on the constructing thread's looper. Worker threads post every
     * view change through it.
     */
    Handler handler;
    SVGAImageView svgaImageView;
    LinearLayout rootView;
    /**
     * Pending animations in play order. It is filled on the UI thread and also iterated by worker
     * threads in initSpriteFrames, so it is a concurrent queue.
     */
    BlockingQueue<MagicViewSVGAAnimationBean> animationQueue = new LinkedBlockingQueue<>();
    /**
     * When true, the next UI step of playAnimations stops the current animation, drops the queue
     * and starts the new list at once instead of appending it. That step then resets the flag to
     * false.
     */
    boolean restartPending = false;
    /**
     * Animation whose frame range is currently shown. onStep compares frames against its endFrame,
     * and the click handler reads its name and description.
     */
    MagicViewSVGAAnimationBean currentAnimation;
    private View clickView;

    private Context context;
    private PowerManager powerManager;
    private boolean inBackground;
    /**
     * Set when a caller interrupts playback, and cleared in onStep when the next queued animation
     * begins.
     */
    private boolean interrupting = false;

    /**
     * Ids returned by MediaPlayerUtil for each sound started, so release can stop them all.
     */
    private List<Integer> soundIds = new LinkedList<>();
    /**
     * True until the first goBackToHomePage that gets past the switch check and the SVGA wait.
     * Only that call takes the new-user or open-animation path.
     */
    private boolean firstLaunch = true;

    /**
     * Milliseconds after PluginMagicView.launchTime before anything may show. It is read from
     * SpUtil, with defaultWaitTime as the fallback.
     */
    int waitShowTime;

    /**
     * One-shot flag: the next playAnimations UI step returns without showing anything and clears
     * it.
     */
    boolean skipNextShow = false;

    private final String svgaPath = "svga/qjqiqi_bones.svga";

    /**
     * Once tags or key-chain names that store when each kind of open animation was last shown.
     */
    private final String newUserOpenKey = "show_new_user_first_open_animation";
    private final String openAnimationKey = "show_open_animation";
    private final String birthdayAnimationKey = "show_birthday_animation_time";
    private final String festivalAnimationKey = "show_festival_animation_time";
    private final String exceedThreeDayKey = "show_exceed_three_day_animation_time";
    private final String withinThreeDayKey = "show_within_three_day_animation_time";

    /**
     * Once tag used to drop taps that come within 500 ms of the previous one.
     */
    private final String clickRepetitionKey = "little_friends_manger_click_repetition_check";

    /**
     * 默认等待显示精灵的时间
     */
    private static final int defaultWaitTime = 3000;

    /**
     * Must run on a thread with a looper, because the no-argument Handler binds to it. rootView
     * must contain both the SVGA view and the click view, since both are used right after lookup.
     */
    public LittleFriendsManger(LinearLayout rootView) {
        this.context = rootView.getContext();
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.rootView = rootView;
        handler = new Handler();
        svgaImageView = (SVGAImageView) rootView.findViewById(R.id.little_friends_svga_image_view);
        clickView = rootView.findViewById(R.id.little_friends_svga_image_click_view);
        svgaImageView.setCallback(new MySVGACallback());
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The long overload of Once takes a time window in milliseconds. A tap within 500
                // ms of the last marked one returns here; any other tap is marked and handled.
                if (Once.beenDone(500L, clickRepetitionKey)) {
                    return;
                } else {
                    Once.markDone(clickRepetitionKey);
                }
                UmengAnalytics.get().sendEvent("32EBDAB0A196669055FF54589757BE38");
                // Taps are ignored while the masking overlay is showing and, below, while no
                // animation is running.
                if (MagicViewLittleMaskingBase.showing) {
                    return;
                }
                if (svgaImageView.isAnimating()) {
                    // For a gift animation, the description prefix decides the action: "13" opens
                    // the recommended-app flow, and "15" shows the campaign award when one can be
                    // shown. Any other gift description, and any non-gift animation, falls through
                    // to the random set.
                    if (isGiftAnimation(currentAnimation)) {
                        String bean = currentAnimation.animationDesc;
                        if (bean.startsWith("13")) {

                            // Message 13 goes out on the bus first. The click is reported only
                            // when a current recommended app exists, tagged as a targeted push or
                            // not according to isPushApp.
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(13, ""));
                            LittleFriendsRecommendAppBean app = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
                            if (app != null) {
                                String pushType = app.isPushApp() ? "定向推送" : "zmt";
                                UmengAnalytics.get()
                                        .sendEventWithMap("940f75cc249c3318799dc0a1ce6d337b", pushType, LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey);
                                AiolosAnalytics.get()
                                        .recordEvent("940f75cc249c3318799dc0a1ce6d337b", pushType, LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey);
                            }
                            return;
                        } else if (CampaignAwardManger.getInstance().canShowAward() && bean.startsWith("15")) {
                            // A null award ends the tap with no report and no message.
                            AwardBean award = CampaignAwardManger.getInstance().getAward();
                            if (award == null) {
                                return;
                            }
                            UmengAnalytics.get()
                                    .sendEventWithMap("940f75cc249c3318799dc0a1ce6d337b", "hd", award.campaignCode);
                            AiolosAnalytics.get().recordEvent("940f75cc249c3318799dc0a1ce6d337b", "hd", award.campaignCode);
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(15, ""));
                            return;
                        }
                    }
                    // Type 21 selects getRandomAnimationSet and, through playAnimationByType,
                    // interrupts whatever is queued.
                    playAnimationByType(21, "");
                }

            }
        });
        // A stored wait overrides the default 3000 ms. It is read only here, so a later change to
        // the stored value needs a new manager.
        waitShowTime = SpUtil.getInt("QQ_WAIT_SHOW_TIME", defaultWaitTime);
    }


    /**
     * 等待Svga解析完毕，用来在初始化时阻塞
     *
     * @return Svga是否已解析完毕
     */
    public static boolean waitForSvgaLoaded() {
        // Polls the static flag every 500 ms for at most 120 rounds, so a caller can block for
        // about 60 seconds. Because it sleeps, it is called here only from ThreadManager workers.
        // An exception during sleep is printed and the loop goes on.
        for (int i = 120; !svgaParsed && i > 0; --i) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return svgaParsed;
    }

    /**
     * Svga解析完毕后设置动画并显示精灵
     */
    private void prepareView() {
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                // If parsing never finished, the view is left as it is.
                if (!waitForSvgaLoaded()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoEntity == null) {
                            return;
                        }
                        // The video item is attached only once; later calls reuse the drawable
                        // already set.
                        if (svgaImageView.getDrawable() == null) {
                            svgaImageView.setVideoItem(videoEntity);
                        }
                        // Visibility follows the content switch on every call, so the sprite can
                        // stay hidden even after parsing succeeds.
                        if (ContentSwitchControl.isSwitchEnabled()) {
                            rootView.setVisibility(View.VISIBLE);
                        } else {
                            rootView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * 精灵退后台时调用
     */
    public void onBackground() {
        BBLogUtil.e("=====陪伴式=====onBackground");
        // Marks the background state so playSound2 stays silent, and stops sounds already playing.
        // Animations themselves are not stopped here.
        inBackground = true;
        release();
    }

    /**
     * 精灵来到前台时调用
     */
    public void onForeground() {
        BBLogUtil.e("=====陪伴式=====onForeground");
        // Only clears the flag; nothing is replayed, and callers start animations separately.
        inBackground = false;
    }

    /**
     * 释放声音资源
     */
    final void release() {
        // Stops every tracked sound and then empties the list, so a second call finds nothing to
        // stop.
        if (soundIds != null && !soundIds.isEmpty()) {
            for (Integer i : soundIds) {
                MediaPlayerUtil.getInstance().stopSound(i);
            }
            soundIds.clear();
        }
    }

    /**
     * 判断是否为礼物动画
     */
    private boolean isGiftAnimation(MagicViewSVGAAnimationBean bean) {
        // Five fixed names count as gifts. A null name matches none of them and gives false, but
        // the bean itself must not be null.
        String name = bean.animationName;
        if ("qiqi_liwu1".equals(name)) {
            return true;
        } else if ("qiqi_liwu2".equals(name)) {
            return true;
        } else if ("qiqi_liwu3".equals(name)) {
            return true;
        } else if ("qiqi_liwu6".equals(name)) {
            return true;
        } else if ("qiqi_liwu4".equals(name)) {
            return true;
        }
        return false;
    }

    /**
     * 播放音频
     *
     * @param soundUrl
     */
    final void playSound2(String soundUrl) {
        // 判断手机是否锁屏，锁屏不播放声音
        if (!powerManager.isScreenOn()) {
            return;
        }
        // 判断精灵是否是在后台，是后台不播放声音
        if (inBackground) {
            return;
        }

        try {
            // 判断精灵是否显示，没有显示不播放声音
            boolean visible = rootView.getVisibility() != View.GONE;
            // INVISIBLE still counts as visible here; only GONE suppresses sound.
            if (!visible) {
                return;
            }
            // Global switch that also makes playAnimationByType return at once.
            if (PluginMagicView.playDisabled) {
                return;
            }
            // The name maps to an mp3 under sound/. The returned id is kept so release and
            // hideView can stop it.
            int i = MediaPlayerUtil.getInstance().playSound("sound/" + soundUrl + ".mp3", false);
            soundIds.add(i);
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
        }
    }

    /**
     * 解析Svga动画资源
     */
    public void loadSvga() {
        // Parsing reports back through the callback, and only onComplete raises svgaParsed. After
        // a parse error, every waiter gives up at the end of its 60-second poll.
        SVGAParser parser = new SVGAParser(context);
        parser.parse(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                videoEntity = videoItem;
                videoEntity.setAntiAlias(true);
                // Stores the asset's frames per second in QiQiAnimationResourceManger.frameRate,
                // then raises the flag that waitForSvgaLoaded polls.
                QiQiAnimationResourceManger.frameRate = videoEntity.getFPS();
                svgaParsed = true;
            }

            @Override
            public void onError() {
            }
        }, true);
    }

    /**
     * 待机动画
     */
    public void restartAnimation() {
        // Nothing happens while PluginMagicView.launchTime is still 0.
        if (PluginMagicView.launchTime == 0) {
            return;
        }
        // Makes the standby set replace the queue rather than be appended after it.
        restartPending = true;
        prepareView();
        this.playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
    }

    public void onShowIfRecent() {
        // Example: with waitShowTime 3000 and launch at T, a call at T+1200 sets skipNextShow, so
        // the first pending playAnimations show is dropped. A call at T+5000 only hides the view.
        if (System.currentTimeMillis() - PluginMagicView.launchTime < waitShowTime) {
            skipNextShow = true;
        }
        hideView();
    }

    /**
     * 隐藏
     */
    public void hideView() {
        // When the root is already GONE, nothing is stopped or cleared.
        if (rootView.getVisibility() == View.GONE) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation();
                    // The queue is cleared before initSpriteFrames, so frame preparation then runs
                    // over an empty queue.
                    animationQueue.clear();
                    initSpriteFrames();
                }
                release();
                rootView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 精灵返回前台时回调
     */
    public void onResume() {
        // Resuming within the wait window suppresses the next show. In every case the sprite is
        // hidden until an animation is played again.
        onShowIfRecent();
    }

    /**
     * 进入主页面时调用，播放对应动画
     */
    public void goBackToHomePage() {
        BBLogUtil.e("=====陪伴式=====LittleFriendsManger goBackToHomePage");
        // With the content switch off, the opening flag is dropped, the sprite is hidden and
        // nothing is queued.
        if (!ContentSwitchControl.isSwitchEnabled()) {
            MagicViewBusAndLogoManger.opening = false;
            rootView.setVisibility(View.GONE);
            return;
        }
        prepareView();
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                // Frames for whatever is still queued are prepared on another worker before the
                // SVGA wait.
                initSpriteFrames();
                if (!waitForSvgaLoaded()) {
                    return;
                }
                // While the opening flag is set, the standby set replaces the queue, and the flag
                // is cleared 500 ms later on the UI thread.
                if (MagicViewBusAndLogoManger.opening) {
                    restartPending = true;
                    playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MagicViewBusAndLogoManger.opening = false;
                        }
                    }, 500);
                    return;
                } else {
                    MagicViewBusAndLogoManger.opening = false;
                    restartPending = true;
                    // Every other path interrupts playback and empties the queue before choosing
                    // what to play.
                    interrupting = true;
                    animationQueue.clear();
                    if (firstLaunch) {
                        firstLaunch = false;
                        // An int first argument is a Once scope. If the tag is not marked in that
                        // scope, the user counts as new: the talk set plays and the tag is marked
                        // so this path is not taken again.
                        boolean newUser = !Once.beenDone(0, newUserOpenKey);
                        if (newUser) {
                            // 新用户首次打开动效置入队列
                            playAnimations(QiQiAnimationResourceManger.getInstance().getDuomaomaoTalkSet());
                            Once.markDone(newUserOpenKey);
                            return;
                        } else {
                            // 非新用户打开流转
                            playOpenAnimation();
                        }
                    } else {
                        // Within the first 3000 ms after launch (the fixed default, not
                        // waitShowTime), any of three talking animations is left to finish.
                        // Otherwise the standby set replaces the queue.
                        if (System.currentTimeMillis() - PluginMagicView.launchTime < defaultWaitTime) {
                            if (currentAnimation != null) {
                                // 以下说话动画正在播放时不切换为待机动画
                                if ("qiqi_pt_shuohua_2".equals(currentAnimation.animationName)) {
                                    return;
                                }
                                if ("qiqi_gx_shuohua_2".equals(currentAnimation.animationName)) {
                                    return;
                                }
                                if ("qiqi_wq_shuohua_2".equals(currentAnimation.animationName)) {
                                    return;
                                }
                            }
                        }
                        playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                    }
                }
            }
        });
    }

    /**
     * 播放打开精灵动画
     */
    private void playOpenAnimation() {
        // The int argument is a Once scope, and the tag is marked again below on every run. Once
        // it is marked in that scope, the whole open flow is skipped.
        if (!Once.beenDone(2, openAnimationKey)) {
            long lastTime;
            long previousTime;
            long currentTime = System.currentTimeMillis();
            // previousTime is the last open time. It comes from the key chain (defaulting to now)
            // when writeSDCard is set, and from Once otherwise. A missing or unparsable value
            // gives the current time, so that open is treated as one within 24 hours.
            if (App.writeSDCard) {
                String preValue = KeyChainUtil.get().getKeyChain(openAnimationKey, System.currentTimeMillis() + "");
                try {
                    lastTime = Long.parseLong(preValue);
                } catch (Exception e) {
                    lastTime = currentTime;
                    e.printStackTrace();
                }
                previousTime = lastTime;
                // Stores this open as the new last-open time for the next run.
                KeyChainUtil.get().setKeyChain(openAnimationKey, System.currentTimeMillis() + "");
            } else {
                Date lastDate = Once.lastDone(openAnimationKey);
                if (lastDate != null) {
                    previousTime = lastDate.getTime();
                } else {
                    previousTime = currentTime;
                }
            }
            // The reset comes only after lastDone was read above; the Once marker now holds this
            // open's time.
            Once.clearDone(openAnimationKey);
            Once.markDone(openAnimationKey);
            // The order of checks sets priority: birthday, festival, a gap over three days, a gap
            // over one day, then the hour. The first four each show at most once per calendar day,
            // through isNotShownToday, and record the time they showed.
            if (MagicViewUtil.isBirthdayToday() && isNotShownToday(birthdayAnimationKey)) {
                // 生日打开的动效播放条件最高，播放后记录打开时间，但在当天点击将不再显示
                if (App.writeSDCard) {
                    KeyChainUtil.get()
                            .setKeyChain(birthdayAnimationKey, System.currentTimeMillis() + "");
                } else {
                    Once.markDone(birthdayAnimationKey);
                }
                playAnimations(QiQiAnimationResourceManger.getInstance().getCakeAnimationSet());
            } else {
                // A non-zero holiday type selects the talk set for that festival.
                int festivalDay = MagicViewUtil.getHolidayType();
                if (festivalDay != 0 && isNotShownToday(festivalAnimationKey)) {
                    // 节日播放，每日限制展示1次
                    if (App.writeSDCard) {
                        KeyChainUtil.get()
                                .setKeyChain(festivalAnimationKey, System.currentTimeMillis() + "");
                    } else {
                        Once.markDone(festivalAnimationKey);
                    }
                    playAnimations(QiQiAnimationResourceManger.getInstance().getTypedTalkAnimationSet(festivalDay));
                } else if (System.currentTimeMillis() - previousTime > 3 * 24 * 60 * 60 * 1000
                        && isNotShownToday(exceedThreeDayKey)) {
                    // 超过3天打开的播放
                    if (App.writeSDCard) {
                        KeyChainUtil.get()
                                .setKeyChain(exceedThreeDayKey, System.currentTimeMillis() + "");
                    } else {
                        Once.markDone(exceedThreeDayKey);
                    }
                    playAnimations(QiQiAnimationResourceManger.getInstance().getAggrievedSetB());
                } else {
                    // Reached with a gap of at most three days, or over three days when that
                    // animation already showed today. Past 86,400,000 ms the happy set plays once
                    // per day; if it already showed today, nothing plays at all.
                    if (System.currentTimeMillis() - previousTime > 1 * 24 * 60 * 60 * 1000) {
                        // 3天内打开的播放
                        if (isNotShownToday(withinThreeDayKey)) {
                            if (App.writeSDCard) {
                                KeyChainUtil.get()
                                        .setKeyChain(withinThreeDayKey, System.currentTimeMillis() + "");
                            } else {
                                Once.markDone(withinThreeDayKey);
                            }
                            playAnimations(QiQiAnimationResourceManger.getInstance().getHappyAnimationSet());
                        } else {
                            return;
                        }
                    } else {
                        // 24小时内首次打开逻辑
                        Calendar nowCalendar = Calendar.getInstance();
                        nowCalendar.setTime(new Date(System.currentTimeMillis()));
                        // Uses the device's default time zone; hours 6 to 8 give the morning
                        // greeting.
                        int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                        if (hour >= 6 && hour < 9) {
                            // 早安播放
                            playAnimations(QiQiAnimationResourceManger.getInstance().getPunchGreetingAnimationSet());
                        } else {
                            int minute = nowCalendar.get(Calendar.MINUTE);
                            // From 11:00 to 12:30 inclusive the wave set plays. For example, 12:31
                            // falls through to the normal open set.
                            if (hour == 11 || (hour == 12 && minute <= 30)) {
                                // 挥别播放
                                playAnimations(QiQiAnimationResourceManger.getInstance().getHelloWaveAnimationSet());
                            } else {
                                // 普通打开播放
                                playAnimations(QiQiAnimationResourceManger.getInstance().getOpenHeartSetD());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放指定动画
     *
     * @param list
     */
    public void playAnimations(final List<MagicViewSVGAAnimationBean> list) {
        // A null or empty list is ignored, leaving restartPending and interrupting as the caller
        // set them.
        if (list != null && list.size() > 0) {
            ThreadManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    // Frame content for the new list is prepared on a separate worker, in parallel
                    // with the waits below.
                    ThreadManager.getInstance().run(new Runnable() {
                        @Override
                        public void run() {
                            initSpriteFramesFromList(list);
                        }
                    });
                    if (!waitForSvgaLoaded()) {
                        return;
                    }
                    // Yields in a loop until waitShowTime has passed since launch, then sleeps
                    // another 200 ms. For example, called at launch+1000 with 3000 ms, the UI step
                    // runs no earlier than launch+3200. With launchTime 0 there is no wait.
                    while (System.currentTimeMillis() - PluginMagicView.launchTime < waitShowTime) {
                        Thread.yield();
                    }
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoEntity == null) {
                                return;
                            }
                            // A pending skip consumes this whole call, so nothing is queued or
                            // shown.
                            if (skipNextShow) {
                                skipNextShow = false;
                                return;
                            }
                            if (svgaImageView.getDrawable() == null) {
                                svgaImageView.setVideoItem(videoEntity);
                            }
                            if (ContentSwitchControl.isSwitchEnabled()) {
                                rootView.setVisibility(View.VISIBLE);
                            } else {
                                rootView.setVisibility(View.GONE);
                            }
                            // On a restart, sounds stop and the queue empties before the new list
                            // goes in, so the new list plays next instead of after the old items.
                            if (restartPending) {
                                if (svgaImageView != null) {
                                    release();
                                }
                                svgaImageView.stopAnimation();
                                animationQueue.clear();
                            }
                            // Without a restart the list is simply appended, and it starts when
                            // onStep gets through the current and earlier items.
                            animationQueue.addAll(list);
                            if (restartPending) {
                                currentAnimation = animationQueue.poll();
                                if (currentAnimation == null) {
                                    return;
                                }
                                // Jumps to the first frame of the new animation; the second
                                // argument asks the view to keep playing from there. onStep then
                                // watches for its endFrame.
                                svgaImageView.stepToFrame(currentAnimation.startFrame, true);
                                if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                                    playSound2(currentAnimation.getSoundName());
                                }
                                restartPending = false;
                            }
                            // Prepares frames for everything now queued, on a worker.
                            initSpriteFrames();
                        }
                    });
                }
            });
        }
    }

    /**
     * 判断当天是否还没有显示过动画
     */
    private boolean isNotShownToday(String key) {
        // Returns true when no time is stored, when the stored value fails to parse, or when it
        // falls on another calendar day than now in the default time zone. For example, stored at
        // 23:50 yesterday and checked at 00:10 gives true, though only 20 minutes passed.
        long previousTime = 0;
        if (App.writeSDCard) {
            String timeString = KeyChainUtil.get().getKeyChain(key, "0");
            try {
                previousTime = Long.parseLong(timeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Date previousDate = Once.lastDone(key);
            if (previousDate != null) {
                previousTime = previousDate.getTime();
            }
        }
        boolean isDifferentDay = true;
        if (previousTime != 0) {
            Calendar previousCalendar = Calendar.getInstance();
            previousCalendar.setTime(new Date(previousTime));
            int previousYear = previousCalendar.get(Calendar.YEAR);
            int previousMonth = previousCalendar.get(Calendar.MONTH) + 1;
            int previousDay = previousCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(new Date(System.currentTimeMillis()));
            int nowYear = nowCalendar.get(Calendar.YEAR);
            int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
            int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

            isDifferentDay = !(previousYear == nowYear && previousMonth == nowMonth && previousDay == nowDay);
        }
        return isDifferentDay;
    }

    /**
     * Builds the sorted union of every bean's inclusive frame range and hands it to each sprite;
     * for example, ranges 0–10 and 5–20 give the 21 indices 0 to 20. Nothing is handed over before
     * the SVGA is parsed.
     */
    final void initSpriteFramesFromList(List<MagicViewSVGAAnimationBean> list) {
        Set<Integer> indexSet = new TreeSet<>();

        for (MagicViewSVGAAnimationBean bean : list) {
            int startIndex = bean.startFrame;
            int endIndex = bean.endFrame;
            // endFrame is inclusive; a bean whose endFrame is below its startFrame adds nothing.
            for (int i = startIndex; i <= endIndex; i++) {
                indexSet.add(i);
            }
        }
        if (videoEntity != null) {
            // The TreeSet yields ascending order, which is copied into the Integer[] that the
            // sprite method takes.
            Object[] indexObjectArray = indexSet.toArray();
            Integer[] indexIntegerArray = new Integer[indexObjectArray.length];
            for (int i = 0; i < indexObjectArray.length; i++) {
                indexIntegerArray[i] = (Integer) indexObjectArray[i];
            }
            for (SVGAVideoSpriteEntity spriteEntity : videoEntity.getSprites()) {
                spriteEntity.unremoveOldFrameInitFramesContent(indexIntegerArray);
            }
        }
    }

    /**
     * Builds the same union as initSpriteFramesFromList, but over the current queue, on a worker,
     * and passes it to initFramesContent. An empty queue passes an empty array.
     */
    final void initSpriteFrames() {
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                Set<Integer> indexSet = new TreeSet<>();

                for (MagicViewSVGAAnimationBean bean : animationQueue) {
                    int startIndex = bean.startFrame;
                    int endIndex = bean.endFrame;
                    for (int i = startIndex; i <= endIndex; i++) {
                        indexSet.add(i);
                    }
                }
                if (videoEntity != null) {
                    Object[] indexObjectArray = indexSet.toArray();
                    Integer[] indexIntegerArray = new Integer[indexObjectArray.length];
                    for (int i = 0; i < indexObjectArray.length; i++) {
                        indexIntegerArray[i] = (Integer) indexObjectArray[i];
                    }
                    for (SVGAVideoSpriteEntity spriteEntity : videoEntity.getSprites()) {
                        spriteEntity.initFramesContent(indexIntegerArray);
                    }
                }
            }
        });
    }

    /**
     * Maps a numeric type to one animation set; types 12 and 14 also pass value on to pick their
     * set. Any unlisted type still sets restartPending and interrupting, so the next
     * playAnimations replaces the queue.
     */
    public void playAnimationByType(int qiQiAnimationType, String value) {
        // With playback disabled, nothing changes, not even the flags.
        if (PluginMagicView.playDisabled) {
            return;
        }
        restartPending = true;
        interrupting = true;
        switch (qiQiAnimationType) {
            case 8:
                playAnimations(QiQiAnimationResourceManger.getInstance().getDuomaomaoGreetingSet());
                break;
            case 9:
                playAnimations(QiQiAnimationResourceManger.getInstance().getGreetingAnimationSet());
                break;
            case 12:
                playAnimations(QiQiAnimationResourceManger.getInstance().getRecommendAnimationSet(value));
                break;
            case 14:
                playAnimations(QiQiAnimationResourceManger.getInstance().getAppLaunchAnimationSet(value));
                break;

            case 10:
                playAnimations(QiQiAnimationResourceManger.getInstance().getHappyAnimationSet());
                break;
            case 11:
                playAnimations(QiQiAnimationResourceManger.getInstance().getOpenHeartSetB());
                break;
            case 13:
                playAnimations(QiQiAnimationResourceManger.getInstance().getOpenHeartSetC());
                break;
            case 25:
                playAnimations(QiQiAnimationResourceManger.getInstance().getAggrievedSetA());
                break;
            case 21:
                playAnimations(QiQiAnimationResourceManger.getInstance().getRandomAnimationSet());
                break;
            case 1:
                playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                break;
            case 26:
                playAnimations(QiQiAnimationResourceManger.getInstance().getIdleTalkAnimationSet());
                break;
            case 15:
                playAnimations(QiQiAnimationResourceManger.getInstance().getGiftSoundSet());
                break;
        }

    }

    /**
     * 描述：SVGA逐帧回调<br>
     */
    private class MySVGACallback implements SVGACallback {

        /**
         * Pause, finish and repeat need no action; the queue advances frame by frame in onStep.
         */
        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(final int frame, double percentage) {
            // Outside the main activity, or while the root is GONE, the sprite is hidden instead
            // of advancing, and a recent launch also sets skipNextShow.
            if (App.get() == null || App.get().curActivity == null || !"com.ralbetec.jalnoren.Main".equals(App.get().curActivity.getLocalClassName())) {
                onShowIfRecent();
                return;
            }
            if (rootView.getVisibility() == View.GONE) {
                onShowIfRecent();
                return;
            }
            if (currentAnimation != null) {
                // UI change use handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reaching or passing endFrame ends the current animation: its end
                        // callback runs, then the next bean is polled and started at its
                        // startFrame.
                        if (frame >= currentAnimation.endFrame) {
                            currentAnimation.executeAnimationEndCallback();
                            currentAnimation = animationQueue.poll();
                            if (interrupting) {
                                interrupting = false;
                            }
                            // An empty queue is refilled with the standby set so the sprite idles
                            // in a loop, and the award's inProgress flag is cleared. If even that
                            // set is empty, the view hides.
                            if (currentAnimation == null) {
                                animationQueue.addAll(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                                currentAnimation = animationQueue.poll();
                                CampaignAwardManger.getInstance().inProgress = false;
                            }
                            if (currentAnimation == null) {
                                // 没有动画，隐藏
                                hideView();
                                return;
                            }
                            svgaImageView.stepToFrame(currentAnimation.startFrame, true);
                            if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                                BBLogUtil.e("qiQiAnimationBean.getSoundName() " + currentAnimation.getSoundName());
                                playSound2(currentAnimation.getSoundName());
                            }

                            // When a recommended-app gift starts, its show time is recorded (under
                            // a separate key-chain key when the app has a pushId) and the
                            // impression is reported. Without writeSDCard, only the recommend-app
                            // Once tag is marked.
                            if ("qiqi_liwu1".equals(currentAnimation.animationName) && "13gift".equals(currentAnimation.animationDesc)) {
                                LittleFriendsRecommendAppBean bean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
                                if (App.writeSDCard) {
                                    if (TextUtils.isEmpty(bean.pushId)) {
                                        BBLogUtil.e("存储自媒体推荐信息");
                                        KeyChainUtil.get()
                                                .setKeyChain("show_little_friends_recommend_app", System.currentTimeMillis() + "");
                                    } else {
                                        BBLogUtil.e("用户推荐展示时间存储");
                                        KeyChainUtil.get()
                                                .setKeyChain("show_little_friends_self_push_app", System.currentTimeMillis() + "");
                                    }
                                } else {
                                    Once.markDone("show_little_friends_recommend_app");
                                }
                                String pushType = TextUtils.isEmpty(bean.pushId) ? "zmt" : "定向推送";
                                UmengAnalytics.get()
                                        .sendEventWithMap("64669b912d06014289696b4e408e9dca", pushType, bean.appKey);
                                AiolosAnalytics.get()
                                        .recordEvent("64669b912d06014289696b4e408e9dca", pushType, bean.appKey);
                            }
                            // Gift 1 with a "15gift" description reports the award impression. A
                            // null award ends this step early, which also skips the gift-2 check
                            // below.
                            if ("qiqi_liwu1".equals(currentAnimation.animationName) && "15gift".equals(currentAnimation.animationDesc)) {
                                AwardBean award = CampaignAwardManger.getInstance().getAward();
                                if (award == null) {
                                    return;
                                }
                                UmengAnalytics.get()
                                        .sendEventWithMap("64669b912d06014289696b4e408e9dca", "hd", award.campaignCode);
                                AiolosAnalytics.get()
                                        .recordEvent("64669b912d06014289696b4e408e9dca", "hd", award.campaignCode);
                            }
                            // Gift 2 with "15gift" posts message 15 on the bus as it starts.
                            if ("qiqi_liwu2".equals(currentAnimation.animationName) && "15gift".equals(currentAnimation.animationDesc)) {
                                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(15, ""));
                            }
                        }
                    }
                });
            } else {
                // UI change use handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With nothing current yet, this first step seeds the queue with the
                        // standby set and starts it.
                        animationQueue.addAll(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                        currentAnimation = animationQueue.poll();
                        CampaignAwardManger.getInstance().inProgress = false;
                        if (currentAnimation == null) {
                            // 没有动画，隐藏
                            hideView();
                            return;
                        }
                        svgaImageView.stepToFrame(currentAnimation.startFrame, true);
                        if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                            playSound2(currentAnimation.getSoundName());
                        }
                    }
                });
            }
        }
    }
}
