// Stand-in for com.superdo.magina.autolayout.widget.AutoTextView (auto-layout library, not served by any
// registry): a TextView whose px sizes in layout files are design sizes (see AutoLayoutHelper).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutHelper.setLayoutAttrs(this, context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayoutHelper.setLayoutAttrs(this, context, attrs);
    }

    /** Text size in design units. */
    public void setUnitTextSize(float size) {
        LayoutUtil.adapterTextSize(this, size);
    }
}
