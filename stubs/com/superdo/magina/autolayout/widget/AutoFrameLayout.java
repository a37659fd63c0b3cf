// Stand-in for com.superdo.magina.autolayout.widget.AutoFrameLayout (auto-layout library, not served by any
// registry): a FrameLayout whose px sizes in layout files are design sizes (see AutoLayoutHelper).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutHelper.setLayoutAttrs(this, context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayoutHelper.setLayoutAttrs(this, context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams params = super.generateLayoutParams(attrs);
        AutoLayoutHelper.setLayoutParams(params, getContext(), attrs);
        return params;
    }
}
