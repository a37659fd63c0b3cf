/*
 * An ImageView whose drawing cannot throw out of onDraw: any exception from the standard draw is
 * caught, printed and logged at debug level.
 */
package com.jalnoren.plugin.rest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.utils.BBLogUtil;

public class BImageView extends ImageView {
    public BImageView(Context context) {
        super(context);
    }

    public BImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Any Exception is caught here, not only a recycled-bitmap error, so this frame's draw
        // ends early and the app keeps running.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.d("BBImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
        }
    }
}
