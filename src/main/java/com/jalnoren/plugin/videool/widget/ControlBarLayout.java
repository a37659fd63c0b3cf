/*
 * Video control bar that inflates a play button, seek bar and time label, forwards user seeks to a
 * Callback, and refreshes progress on a repeating handler task while playing. startProgress
 * records the duration and start position and starts the task. pause stops it and swaps the button
 * image, and reset stops it and zeroes the display. Each tick reads the current position from the
 * callback, or keeps the last stored position when no callback is set.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.TimeUtil;

import java.text.SimpleDateFormat;

public class ControlBarLayout extends RelativeLayout {

    private ImageView playButton;
    private BBSeekBar seekBar;
    private TextView timeText;
    private Callback callback;

    private PaintProgressTask paintTask;

    public ControlBarLayout(Context context) {
        super(context);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_bar, this, true);
        playButton = (ImageView) findViewById(R.id.iv_play);

        seekBar = (BBSeekBar) findViewById(R.id.bbsb);
        timeText = (TextView) findViewById(R.id.tv_time);

        // Seek events reach the host only after setCallback; before that, or with a null callback,
        // they are dropped.
        seekBar.setOnSeekBarChangeListener(new BBSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSeek(int progress, boolean fromUser) {
                if (callback != null) {
                    callback.onSeek(progress, fromUser);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The task is created on first use, so its constructor's reset clears the display once. start
     * then sets the seek bar maximum to duration and posts the first tick at once.
     */
    public void startProgress(long duration, long position) {
        this.duration = duration;
        this.position = position;
        if (paintTask == null) paintTask = new PaintProgressTask();
        paintTask.start();
        playButton.setBackgroundResource(R.mipmap.ic_play);
    }


    private long duration;
    private long position;

    public interface Callback {
        void onSeek(int progress, boolean fromUser);

        long getCurrentPosition();
    }

    /**
     * Uses Handler's default constructor, so its ticks run on the looper of the thread that first
     * calls startProgress.
     */
    private class PaintProgressTask extends Handler implements Runnable {

        private String totalTime;

        public PaintProgressTask() {
            reset();
        }

        void reset() {
            stop();
            seekBar.setProgress(0L);
            timeText.setText(formatTime(0) + " / " + formatTime(0));
        }

        void stop() {
            removeCallbacksAndMessages(null);
        }

        void start() {
            stop();
            totalTime = formatTime(duration);
            seekBar.setMaxProgress(duration);
            post(this);
        }

        @Override
        public void run() {
            // Refreshes the progress every 200 ms until stopped
            postDelayed(this, 200);
            if (callback != null) {
                // Without a callback, the position passed to startProgress stays on screen
                // unchanged.
                position = callback.getCurrentPosition();
            }
            seekBar.setProgress(position);
            timeText.setText(formatTime(position) + " / " + totalTime);
        }

        SimpleDateFormat timeFormat;
        SimpleDateFormat timeFormatAlt;

        /**
         * Divides by 1000 before formatting, so 65000 becomes 65 when passed to
         * TimeUtil.getMinutes.
         */
        private String formatTime(long time) {

            return TimeUtil.getMinutes(time / 1000);
        }
    }

    public void clickPlay() {
        playButton.performClick();
    }

    public void pause() {
        if (paintTask != null) {
            paintTask.stop();
        }
        playButton.setBackgroundResource(R.mipmap.ic_pause);
    }

    public void setPlayClickListener(View.OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    /**
     * Does nothing before the first startProgress, since no task exists yet.
     */
    public void reset() {
        if (paintTask != null) paintTask.reset();
    }
}
