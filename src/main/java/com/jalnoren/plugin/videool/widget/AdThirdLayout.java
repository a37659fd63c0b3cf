/*
 * A third-party ad screen: callers add their own ad view into the inflated container, then start
 * runs a four-second countdown shown in timeText and calls back when it ends. The countdown works
 * like the one in AdPrepareLayout. MyTimer is a Handler that reposts itself every second and
 * shares countdown, paused and callback with the outer layout, calling finish once the count
 * reaches zero. setPause keeps the count from changing while the ticks continue.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：第三方广告准备页
 */
public class AdThirdLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout container;
    private TextView timeText;//播放剩余时间

    private AdThirdLayout.Callback callback;
    private final int intervalMillis = 1000;
    /**
     * Every start begins from this value; unlike AdPrepareLayout, no length is passed in.
     */
    private final int defaultCountdown = 4;
    private int countdown;
    private MyTimer timer;
    /**
     * Read by MyTimer.run, which skips counting while it is true but keeps rescheduling.
     */
    private boolean paused;

    public void setPause(boolean pause) {
        this.paused = pause;
    }


    /**
     * Each constructor calls initView, so container and timeText exist before addAdView or start.
     */
    public AdThirdLayout(Context context) {
        super(context);
        initView();
    }

    public AdThirdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdThirdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // attachToRoot is true, so the inflated children become part of this layout before the
        // lookups.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_third_ad, this, true);
        container = findViewById(R.id.lay_pre_ad);
        timeText = findViewById(R.id.tv_ad_pre_time);
    }

    public void addAdView(View adView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adView}, this, changeQuickRedirect, false, "do(View)", new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Each call appends another child; earlier ad views stay in the container.
        container.addView(adView);
    }


    /**
     * 开始倒计时
     *
     * @param callback 倒计时完成回调
     */
    public void start(Callback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "do(AdThirdLayout$Callback)", new Class[]{Callback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        this.callback = callback;

        // Reset on every start, so a restart begins again at 4.
        countdown = defaultCountdown;
        if (timer != null) {
            timer.stop();
        }
        // The Handler binds to the calling thread's Looper, and its first run is posted with no
        // delay.
        timer = new MyTimer();
        timer.start();

    }


    /**
     * 结束倒计时
     */
    public void finish() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The callback runs first, then stop removes the run queued by the current tick.
        if (callback != null) {
            callback.onFinish();
        }
        timer.stop();
        timer = null;
    }

    /**
     * 设置秒数
     *
     * @param index 具体的秒数
     */
    public void setTimeText(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, "do(int)", new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only index 3 calls setVisibility(VISIBLE); from the default start of 4 that is the
        // second tick, about one second in, and nothing here hides the label again.
        if (index == 3) {
            timeText.setVisibility(VISIBLE);
        }
        timeText.setText("倒计时 : " + index + "s");
    }

    public interface Callback {
        void onFinish();
    }

    private class MyTimer extends Handler implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void start() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            stop();
            post(this);
        }


        public void stop() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // Queued before the checks, so pausing skips counting but not scheduling.
            postDelayed(this, intervalMillis);
            if (paused) {
                return;
            }
            // From 4, ticks at 0 s to 3 s show 4, 3, 2 and 1; the tick at 4 s calls finish, then
            // shows 0.
            if (countdown <= 0) {
                finish();
            }
            setTimeText(countdown);
            countdown--;
        }
    }
}
