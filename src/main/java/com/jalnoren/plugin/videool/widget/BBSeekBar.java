/*
 * SeekBar with setters that take a long and clamp it into the int range, and a listener with one
 * method in place of the platform's three.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The video progress bar, in milliseconds of the video.
 */
public class BBSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onSeek(int progress, boolean fromUser);
    }

    public BBSeekBar(Context context) {
        super(context);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(long max) {
        // Clamps to the range 0 to Integer.MAX_VALUE before the cast: -1 becomes 0 and
        // 3,000,000,000 becomes 2,147,483,647, so an overflow never wraps into a negative max.
        setMax((int) Math.max(0, Math.min(max, Integer.MAX_VALUE)));
    }

    public void setProgress(long progress) {
        setProgress((int) Math.max(0, Math.min(progress, Integer.MAX_VALUE)));
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // A null listener clears the platform listener; touch start and stop are dropped, and only
        // progress changes reach onSeek.
        super.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onSeek(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
