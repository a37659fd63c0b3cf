/*
 * FrameLayout that changes which child is visible on a 3-second timer, started on attach and
 * stopped on detach. Only visibility changes. The listener sees the next child before it becomes
 * visible, so it can refill the same few child views with new content.
 */
package com.jalnoren.plugin.rest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one child at a time and rolls to the next every few seconds; the listener fills the
 * incoming child just before it shows.
 */
public class RollView extends FrameLayout {
    private static final long ROLL_DELAY = 3000;
    private OnPreTextChangeListener listener;
    /**
     * Index of the visible child. It starts at 0 and is not reset when the view is reattached.
     */
    private int current;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // With zero or one child nothing changes, but the timer keeps rescheduling.
            if (getChildCount() > 1) {
                // Wraps round: with three children, current 2 gives next 0.
                int next = (current + 1) % getChildCount();
                if (listener != null) {
                    listener.onPreTextChange(getChildAt(next));
                }
                getChildAt(current).setVisibility(View.GONE);
                getChildAt(next).setVisibility(View.VISIBLE);
                current = next;
            }
            postDelayed(this, ROLL_DELAY);
        }
    };

    public interface OnPreTextChangeListener {
        void onPreTextChange(View view);
    }

    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreTextChangeListener(OnPreTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so no roll runs while the view is out of the window.
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
