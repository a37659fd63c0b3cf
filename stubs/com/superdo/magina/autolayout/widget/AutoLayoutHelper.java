// Stand-in for com.superdo.magina.autolayout.widget.AutoLayoutHelper (auto-layout library, not
// served by any registry). A size written in px in a layout file is a design size: it is scaled to
// the real screen with AutoLayout.getUnitSize(). Other units (dp, sp, match_parent ...) are kept.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoLayoutHelper {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** The view's own px sizes: paddings and, for a text view, its text size. */
    public static void setLayoutAttrs(View view, Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int all = px(attrs, "padding", -1);
        int l = px(attrs, "paddingLeft", all < 0 ? view.getPaddingLeft() : all);
        int t = px(attrs, "paddingTop", all < 0 ? view.getPaddingTop() : all);
        int r = px(attrs, "paddingRight", all < 0 ? view.getPaddingRight() : all);
        int b = px(attrs, "paddingBottom", all < 0 ? view.getPaddingBottom() : all);
        view.setPadding(l, t, r, b);
        Float textSize = units(attrs, "textSize");
        if (view instanceof TextView && textSize != null) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.getUnitSize(textSize));
        }
    }

    /** A child's px layout_width / layout_height and margins. */
    public static void setLayoutParams(ViewGroup.LayoutParams params, Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        params.width = px(attrs, "layout_width", params.width);
        params.height = px(attrs, "layout_height", params.height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
            int all = px(attrs, "layout_margin", -1);
            m.leftMargin = px(attrs, "layout_marginLeft", all < 0 ? m.leftMargin : all);
            m.topMargin = px(attrs, "layout_marginTop", all < 0 ? m.topMargin : all);
            m.rightMargin = px(attrs, "layout_marginRight", all < 0 ? m.rightMargin : all);
            m.bottomMargin = px(attrs, "layout_marginBottom", all < 0 ? m.bottomMargin : all);
        }
    }

    private static int px(AttributeSet attrs, String name, int fallback) {
        Float units = units(attrs, name);
        return units == null ? fallback : LayoutUtil.unit2Px(units);
    }

    /** The number of a "NNpx" value (as written, or as the compiled value prints: "NN.0px"). */
    private static Float units(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(ANDROID, name);
        if (value == null || !value.endsWith("px")) {
            return null;
        }
        try {
            return Float.parseFloat(value.substring(0, value.length() - 2));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
