/*
 * Builds a full-screen open-screen view around a GDT native express ad, with a countdown skip
 * button and an ad tip. buildView must run first: it inflates the layout, adds and renders the ad,
 * wires the skip button and creates the CloseTimer. showAd then starts that timer. The timer
 * counts from 5 to 0 once a second and reports onDismissed one second after 0. Pressing skip
 * reports onPass and onDismissed and resets the timer, so the countdown cannot dismiss a second
 * time.
 */
package com.jalnoren.plugin.gdt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.gdt.PluginGdt;
import com.jalnoren.plugin.gdt.R;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.OpenScreenUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * @Description: 广告模板化
 * @Package: com.jalnoren.plugin.gdt.view
 */

public class TempletOpenScreenView {

    private String adTag;
    private ImageView adTipView;
    private CloseTimer closeTimer;
    private ViewGroup container;

    public TempletOpenScreenView(String adTag) {
        this.adTag = adTag;
    }

    public void showAd() {
        // closeTimer and adTipView are only set in buildView, so showAd cannot run before it.
        closeTimer.start();
        if (!isLongScreen()) {
            adTipView.setVisibility(View.VISIBLE);
        }
        BusinessAdUtil.showAdTip("13", adTag, adTipView);
    }

    public ViewGroup buildView(NativeExpressADView nativeExpressADView, IShowOpenScreenCallback openScreenCallback) {
        // The ad view is inserted at index 0, beneath the layout's own timer and tip views, so
        // those draw over it.
        container = (ViewGroup) View.inflate(App.get().mainActivity,
                R.layout.gdt_layout_open_screen_native_templet, null);
        //将ADView添加到父布局
        nativeExpressADView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        //将广告添加到view容器
        container.addView(nativeExpressADView, 0);
        //广告开始展示
        nativeExpressADView.render();

        TextView timerView = container.findViewById(R.id.tv_timer);
        timerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != openScreenCallback) {
                    openScreenCallback.onPass(PluginGdt.AD_NAME);
                    openScreenCallback.onDismissed(PluginGdt.AD_NAME);
                    // Clearing the listener keeps repeated taps from reporting pass and dismiss
                    // again.
                    timerView.setOnClickListener(null);
                    if (null != closeTimer) {
                        // Removing the pending tick stops onFinish from sending a second
                        // onDismissed.
                        closeTimer.reset();
                    }
                }
            }
        });
        OpenScreenUtil.adapterSkit(timerView);

        //顶部广告的Tip
        adTipView = container.findViewById(R.id.iv_ad_tip);

        LayoutUtil.adapterView4RL(adTipView, 119, 43, 0, 807, 30, 0);

        closeTimer = new CloseTimer(new TimerListener() {
            @Override
            public void onTick(int seconds) {
                // The first tick shows 5, so the skip text becomes visible on the second tick, one
                // second after start.
                if (seconds == 4) {
                    timerView.setVisibility(View.VISIBLE);
                }
                timerView.setText(seconds + "跳过");
            }

            @Override
            public void onFinish() {
                openScreenCallback.onDismissed(PluginGdt.AD_NAME);
            }
        });

        return container;
    }

    private boolean isLongScreen() {
        if (App.get().isScreenVertical) {
            return false;
        }
        // Example: a height of 2340 and a width of 1080 give a ratio of at least 2, which counts
        // as long. 1920 by 1080 does not.
        return App.getPhoneConf().getHeight() / App.getPhoneConf().getWidth() >= 2;
    }

    /**
     * Built through Handler's no-argument constructor, so its messages run on the Looper of the
     * thread that calls buildView.
     */
    class CloseTimer extends Handler {

        private TimerListener listener;
        //发送的msg的标识
        private int messageId = 1;

        //总时间长（单位：秒）
        private int totalSeconds = 5;
        //剩余时长（单位：秒）
        private int remaining = 0;

        CloseTimer(TimerListener listener) {
            this.listener = listener;
        }

        public void start() {
            reset();
            sendEmptyMessage(messageId);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what != messageId) {
                return;
            }
            //还有一秒，触发Handler,并传递remaining的值
            sendEmptyMessageDelayed(messageId, 1000);
            // The next tick was queued just above. When the countdown ends, reset removes that
            // tick, which stops the loop.
            if (remaining < 0) {
                listener.onFinish();
                reset();
            } else {
                listener.onTick(remaining);
            }
            // Trace after start: the ticks show 5, 4, 3, 2, 1 and 0 at 0 to 5 seconds. At 6
            // seconds remaining is -1, so onFinish fires and reset stops the loop. That leaves
            // remaining at 4 until start sets it back to 5.
            remaining--;
        }

        void reset() {
            removeMessages(messageId);
            remaining = totalSeconds;
        }
    }

    interface TimerListener {
        void onTick(int seconds);

        void onFinish();
    }
}
