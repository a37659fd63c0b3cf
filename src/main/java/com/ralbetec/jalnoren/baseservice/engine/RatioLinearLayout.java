/*
 * Subclass in the baseservice engine package that adds nothing to
 * com.ralbetec.jalnoren.RatioLinearLayout and forwards both constructors, so it can be created
 * from code or inflated from XML.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letterbox background of BaseGameActivity: the same view as com.ralbetec.jalnoren.RatioLinearLayout.
 */
public class RatioLinearLayout extends com.ralbetec.jalnoren.RatioLinearLayout {
    public RatioLinearLayout(Context context) {
        super(context);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
