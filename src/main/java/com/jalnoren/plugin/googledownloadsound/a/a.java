/*
 * Provides a dimmed, touch-blocking cover that stays over the game while the sound pack downloads.
 * do_ adds a centred spinner and then polls c's shared download flag every 500 ms. Once the flag
 * is false, the cover removes itself from its parent.
 */
package com.jalnoren.plugin.googledownloadsound.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalnoren.plugin.googledownloadsound.c;

/**
 * Loading cover shown over the game while the sound pack downloads; it removes itself when the
 * download has ended. (The plugin's own name for this view is kept.)
 */
public class a extends FrameLayout {

    public a(Context context) {
        super(context);
        // Alpha 160 of 255 darkens the game but leaves it visible.
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Clickable, so taps are swallowed here instead of reaching views underneath.
        setClickable(true);
    }

    /** Shows the spinner and starts watching the download. */
    public void do_() {
        ProgressBar bar = new ProgressBar(getContext());
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first check also comes after 500 ms. If no download is running by then, for
                // example because no base URL is set, the cover is removed after one poll.
                if (c.do_().if_) {
                    postDelayed(this, 500);
                } else if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(a.this);
                }
            }
        }, 500);
    }
}
