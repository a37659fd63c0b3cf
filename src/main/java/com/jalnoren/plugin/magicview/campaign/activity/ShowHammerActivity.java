/*
 * Shows a hammer intro screen for the dinosaur campaign: the hammer pops in with a sound, finger
 * images start tapping in a loop, then the hammer flies to a target point and the screen closes.
 * onCreate starts the strike; the strike's end listener starts three staggered tap timers, and a
 * delayed task moves the hammer and schedules finish. The sound player and the three timer
 * subscriptions are shared fields. releaseResources frees them and is reached from finish and
 * onPause, so every exit stops them.
 */
package com.jalnoren.plugin.magicview.campaign.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description : 魔法锤展示界面
 */
public class ShowHammerActivity extends BaseAppActivity implements View.OnClickListener {

    // 锤子部分
    private RelativeLayout hammerLayout;
    /**
     * Receives the pop-in strike scale, while the flight runs on hammerLayout, a separate view, so
     * the two animations do not replace each other.
     */
    private ImageView hammerImage;
    /**
     * Kept so that a replay releases the old player first, and so that releaseResources can free
     * it and set it to null.
     */
    private MediaPlayer hammerSound;
    // 手指部分
    private ImageView startImage1;
    /**
     * Assigned only when the strike ends, in showStartImage1 to 3; before that they are null,
     * which playTapAnimation checks.
     */
    private ImageView startImage2;
    private ImageView startImage3;
    // 背景
    private RelativeLayout markLayout;
    // 计时器
    private Subscription startTimer1;
    /**
     * A non-null timer stops the matching showStartImage method from starting a second one;
     * releaseResources unsubscribes and clears them.
     */
    private Subscription startTimer2;
    private Subscription startTimer3;

    @Override
    public View initContentView() {
        // Chooses the portrait or landscape layout from the app-wide orientation flag; both
        // layouts must define the ids looked up in initView and showStartImage1 to 3.
        return View.inflate(this, App.get().isScreenVertical ? R.layout.showhammer_activity_portrait :
                R.layout.showhammer_activity_lanscape, null);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping the background closes the screen early; finish then releases the sound and
        // timers.
        markLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        // These lookups must happen before the intro starts, since playHammerStrike and
        // flyHammerToTarget use hammerImage and hammerLayout.
        markLayout = (RelativeLayout) findViewById(R.id.rl_mark);
        hammerImage = (ImageView) findViewById(R.id.iv_hammer);
        hammerLayout = (RelativeLayout) findViewById(R.id.rl_hammer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_mark) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the strike and the sound start here; the fingers and the flight follow from the
        // strike's listener and a delayed task.
        startIntroAnimations();
        // Records an analytics event for this screen being shown.
        AiolosAnalysisManager.getInstance().recordEvent("Z434AD096_1227_EFE5_7621_7EE92A927C41");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the sound and timers and closes it, so the intro never resumes
        // on return; finish calls releaseResources again, which the null checks make harmless.
        releaseResources();
        finish();
    }

    /**
     * 播放锤子打击动画
     */
    private void playHammerStrike() {
        // 创建动画集
        AnimationSet animationSetHammer = new AnimationSet(Boolean.TRUE);
        // 获取 List<Animation> 集合
        int offset = 0;
        // With offset 0, the list holds a 150 grow starting at 0 and a 100 shrink starting at 150,
        // so the whole set ends after 250.
        List<Animation> lists = createStrikeAnimations(offset);
        // 放到 AnimationSet 中
        for (Animation animation : lists) {
            animationSetHammer.addAnimation(animation);
        }
        // 开始动画
        hammerImage.startAnimation(animationSetHammer);
        // 设置监听
        animationSetHammer.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始
            }

            // Fires once both scales have finished, about 250 after the start, and starts the
            // finger taps.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束
                showStartImages();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 延迟一秒执行
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                BBLogUtil.e("恐龙2期", "位移");
                // Runs 1000 after the strike starts, well after its 250 length, so the hammer
                // rests at its popped size before flying off.
                flyHammerToTarget();
            }
        }, 1000);
    }

    /**
     * 锤子飞到目标
     */
    private void flyHammerToTarget() {
        // 位移动画
        // 参考点
        float x = DinosaurCampaignManager.getInstance().getCenterX();
        // The target comes from the campaign manager and is taken in the same screen coordinates
        // that getLocationOnScreen returns.
        float y = DinosaurCampaignManager.getInstance().getCenterY();
        // 当前元素的坐标距离
        int[] location = new int[2];
        hammerLayout.getLocationOnScreen(location);
        // 元素坐标
        int left = (int) (x - location[0]);
        // Offset from the layout's top-left corner to the target; e.g. target (540, 960) and
        // layout at (100, 300) give a move of 440 right and 660 down.
        int top = (int) (y - location[1]);
        Animation translateAnimation = new TranslateAnimation(0, left, 0, top);
        translateAnimation.setDuration(500);
        // 缩小动画
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, -1, 0.5f,
                -1, 0.5f);
        // Shrinks to nothing over the same 500 as the move, so the hammer vanishes as it arrives.
        scaleAnimation.setDuration(500);
        // 创建动画集
        AnimationSet animationSetHammer = new AnimationSet(false);
        // 设置结束动画时保持状态
        animationSetHammer.addAnimation(scaleAnimation);
        // Keeps the moved, shrunk state after the set ends instead of snapping back to the start.
        animationSetHammer.setFillAfter(true);
        animationSetHammer.addAnimation(translateAnimation);
        // 设置监听
        animationSetHammer.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BBLogUtil.e("恐龙2期", "move end");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 开始动画
        hammerLayout.startAnimation(animationSetHammer);
        // Closes the screen 400 after the flight starts; finish also stops the tap timers.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }

    /**
     * 播放锤子相关的音效
     */
    private void playHammerSound() {
        try {
            // 释放音频
            if (hammerSound != null) {
                // Releases any earlier player so a repeated call does not leave one alive.
                hammerSound.release();
            }
            // 创建并开始播放
            hammerSound = MediaPlayer.create(App.get(), R.raw.get_hammer);
            // Only IllegalStateException is caught and printed, and the animations go on without
            // sound.
            hammerSound.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始介绍动画
     */
    private void startIntroAnimations() {
        // 锤子暴击
        playHammerStrike();
        // 播放音效
        playHammerSound();
    }

    /**
     * 展示手的轮番动画
     */
    private void showStartImages() {
        // The timers first tick 0, 50 and 80 after this call, all with a 400 period, so the three
        // fingers tap in a staggered ripple.
        showStartImage1();
        showStartImage2();
        showStartImage3();
    }

    private void showStartImage1() {

        startImage1 = (ImageView) findViewById(R.id.iv_start1);
        startImage1.setVisibility(View.VISIBLE);

        if (startTimer1 == null) {
            // Ticks at once and then every 400, matching the 400 length of one tap, so each tap
            // begins as the previous one ends; ticks the subscriber cannot keep up with are
            // dropped.
            startTimer1 = Observable.interval(0, 400, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Object>() {
                        @Override
                        public Object call(Long aLong) {
                            // 播放点击动画
                            playTapAnimation(startImage1);
                            // The mapped value is unused; the chain exists only to start the tap
                            // on each tick.
                            return null;
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    })
                    .subscribe();
        }

    }

    private void showStartImage2() {

        startImage2 = (ImageView) findViewById(R.id.iv_start2);
        startImage2.setVisibility(View.VISIBLE);

        if (startTimer2 == null) {
            // Same as the first timer, but the first tick comes 50 later.
            startTimer2 = Observable.interval(50, 400, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Object>() {
                        @Override
                        public Object call(Long aLong) {
                            BBLogUtil.e("恐龙2期", "缩放动画");
                            // 播放点击动画
                            playTapAnimation(startImage2);
                            return null;
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    })
                    .subscribe();
        }

    }

    private void showStartImage3() {

        startImage3 = (ImageView) findViewById(R.id.iv_start3);
        startImage3.setVisibility(View.VISIBLE);

        if (startTimer3 == null) {
            // Same again, with the first tick 80 later.
            startTimer3 = Observable.interval(80, 400, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Object>() {
                        @Override
                        public Object call(Long aLong) {
                            // 播放点击动画
                            playTapAnimation(startImage3);
                            return null;
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    })
                    .subscribe();
        }
    }

    /**
     * 创建一个列表的锤子打击动画
     */
    private List<Animation> createStrikeAnimations(int offset) {
        // 动画集合
        List<Animation> list = new ArrayList<>();
        // 放大
        ScaleAnimation scaleAnimationLarge = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationLarge.setDuration(150);
        scaleAnimationLarge.setFillAfter(true);
        scaleAnimationLarge.setStartOffset(offset);
        // Chains the second scale after the first; with offset 0 it starts at 150.
        offset += scaleAnimationLarge.getDuration();
        // 缩回来
        ScaleAnimation scaleAnimationSmall = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Inside the set, the shrink multiplies the 1.1 that the grow holds, so the hammer settles
        // at 1.1 × 0.9 = 0.99 of its size.
        scaleAnimationSmall.setDuration(100);
        scaleAnimationSmall.setFillAfter(true);
        scaleAnimationSmall.setStartOffset(offset);
        // 加入动画集合
        list.add(scaleAnimationLarge);
        list.add(scaleAnimationSmall);
        return list;
    }

    /**
     * 释放相关的资源
     */
    private void releaseResources() {
        // 释放音频
        if (hammerSound != null) {
            hammerSound.release();
            hammerSound = null;
        }
        // A timer that is already unsubscribed is skipped, and the field is nulled only in the
        // branch that unsubscribes.
        if (startTimer1 != null && !startTimer1.isUnsubscribed()) {
            startTimer1.unsubscribe();
            startTimer1 = null;
        }
        if (startTimer2 != null && !startTimer2.isUnsubscribed()) {
            startTimer2.unsubscribe();
            startTimer2 = null;
        }
        if (startTimer3 != null && !startTimer3.isUnsubscribed()) {
            startTimer3.unsubscribe();
            startTimer3 = null;
        }
    }


    /**
     * 播放手点击的动画
     *
     * @param imageView 点击的控件
     */
    private void playTapAnimation(ImageView imageView) {
        // Skips a tick that arrives for a finger image that was never assigned.
        if (imageView == null) {
            return;
        }
        // 创建动画集
        AnimationSet animationSetHammer = new AnimationSet(Boolean.TRUE);
        // 获取 List<Animation> 集合
        int offset = 0;
        List<Animation> lists = createTapAnimations(offset);
        // 放到 AnimationSet 中
        for (Animation animation : lists) {
            animationSetHammer.addAnimation(animation);
        }
        // 开始动画
        imageView.startAnimation(animationSetHammer);
    }

    /**
     * 创建一个列表的手点击动画
     */
    private List<Animation> createTapAnimations(int offset) {
        // 动画集合
        List<Animation> list = new ArrayList<>();
        // 先缩小
        ScaleAnimation scaleAnimationSmall = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationSmall.setDuration(200);
        scaleAnimationSmall.setFillAfter(true);
        scaleAnimationSmall.setStartOffset(offset);
        // The grow begins at 200, when the shrink ends; the two steps together last 400, one timer
        // period.
        offset += scaleAnimationSmall.getDuration();
        // 再放大
        ScaleAnimation scaleAnimationLarge = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.69f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Combined with the 0.7 the shrink holds, this ends at 0.7 × 1.3 = 0.91 wide and 0.7 ×
        // 1.69 ≈ 1.18 tall; the next tick restarts from full size.
        scaleAnimationLarge.setDuration(200);
        scaleAnimationLarge.setFillAfter(true);
        scaleAnimationLarge.setStartOffset(offset);
        // 加入动画集合
        list.add(scaleAnimationSmall);
        list.add(scaleAnimationLarge);
        return list;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the background tap and the delayed close, goes through here, so
        // the sound and timers stop on each exit.
        releaseResources();
    }
}
