/*
 * A pre-roll ad screen that shows an image, an ad tip and a countdown in seconds, then calls back
 * when the countdown runs out. startCountdown stores the callback, sets countdown from the given
 * text and starts a MyTimer, a Handler that reposts itself once a second on the thread that
 * created it. On each tick that is not paused, the timer updates timeText and decrements
 * countdown; at zero or below it calls finish, which invokes the callback and removes the timer's
 * pending run. The countdown, the paused flag and the callback are outer fields shared with the
 * timer.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.BitmapUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：广告准备页
 */
public class AdPrepareLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;//位图

    private TextView timeText;//播放剩余时间
    private TextView adTipText;//广告标识
    private AdPrepareLayout.Callback callback;
    /**
     * Milliseconds between ticks; each tick lowers the count by one, so the count is in seconds.
     */
    private final int intervalMillis = 1000;
    /**
     * Used when startCountdown receives an empty string or "0".
     */
    private final int defaultCountdown = 5;
    private int countdown;
    /**
     * Replaced by each startCountdown and set to null by finish.
     */
    private MyTimer timer;
    /**
     * Read by MyTimer.run; while true, ticks keep being scheduled but neither the text nor the
     * count changes.
     */
    private boolean paused;

    public void setPause(boolean pause) {
        this.paused = pause;
    }


    /**
     * Each constructor calls initView, so the image, tip and time views exist whether the layout
     * is built in code or from XML.
     */
    public AdPrepareLayout(Context context) {
        super(context);
        initView();
    }

    public AdPrepareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdPrepareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // attachToRoot is true, so the inflated children are added to this layout before the
        // lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_pre_ad, this, true);

        imageView = findViewById(R.id.rl_ad_pre_img);
        adTipText = findViewById(R.id.tv_ad_pre_adtip);
        timeText = findViewById(R.id.tv_ad_pre_time);
    }

    /**
     * 设置图片
     *
     * @param path 图片地址
     */
    public void setImageFromPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(path);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 设置AdTip是否可见
     *
     * @param visible 是否可见
     */
    public void setAdTipVisible(boolean visible) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (visible) {
            adTipText.setVisibility(VISIBLE);
        } else {
            adTipText.setVisibility(GONE);
        }
    }

    /**
     * 开始倒计时
     *
     * @param time     倒计时时间
     * @param callback 倒计时完成回调
     */
    public void startCountdown(String time, Callback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time, callback}, this, changeQuickRedirect, false, "do(String,AdPrepareLayout$Callback)", new Class[]{String.class, Callback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        this.callback = callback;
        // "0" is treated like an empty value and replaced by 5 instead of finishing at once; "3"
        // yields 3.
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            countdown = defaultCountdown;
        } else {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number,
            // after the callback has already been stored.
            countdown = Integer.valueOf(time);
        }
        // The earlier timer's queued runs are removed, so two timers never tick the same
        // countdown.
        if (timer != null) {
            timer.stop();
        }
        // A Handler made with no arguments binds to the Looper of the thread calling
        // startCountdown, so run and the callback execute on that thread.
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
        // The callback runs before the timer is stopped; with a null callback, finish only stops
        // the timer.
        if (callback != null) {
            callback.onFinish();
        }
        // Removes the run that MyTimer.run queued just before calling finish, so no more ticks
        // follow.
        timer.stop();
        timer = null;
    }

    /**
     * 设置秒数
     *
     * @param time 具体的秒数
     */
    public void setTimeText(int time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(time)}, this, changeQuickRedirect, false, "do(int)", new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // For 3 this shows 倒计时 : 3s.
        timeText.setText("倒计时 : " + time + "s");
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
            // Clears any run already queued, so start never leaves two chains of ticks.
            stop();
            // post rather than postDelayed, so the first tick shows the full count straight away.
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
            // Rescheduled before the pause and zero checks, so the timer keeps ticking while
            // paused; finish removes this queued run when the count ends.
            postDelayed(this, intervalMillis);
            if (paused) {
                return;
            }
            // Trace for a count of 3: ticks at 0 s, 1 s and 2 s show 3, 2 and 1; the tick at 3 s
            // calls finish, then shows 0 and leaves countdown at -1.
            if (countdown <= 0) {
                finish();
            }
            setTimeText(countdown);
            countdown--;
        }
    }
}
