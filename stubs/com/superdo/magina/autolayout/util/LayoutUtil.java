// Stand-in for com.superdo.magina.autolayout.util.LayoutUtil (auto-layout library, not served by
// any registry): only the members the project calls. Every size is in design units and is turned
// into pixels with AutoLayout.getUnitSize(); a width or height of 0 leaves that dimension as it
// is, margins and paddings are always set. Numbers are taken as Number because Java and Kotlin
// callers pass ints and floats alike.
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public class LayoutUtil {

    private static final int ANY = 0, REL = 1, LIN = 2, FRAME = 3;
    /** initTextSize takes sizes of the 1080p xxhdpi reference (3 design units each). */
    private static final int TEXT_SIZE_RATIO = 3;

    public static float getUnitSize(Number units) {
        return units.floatValue() * AutoLayout.getUnitSize();
    }

    public static int float2Int(float value) {
        return Math.round(value);
    }

    public static int unit2Px(Number units) {
        return float2Int(getUnitSize(units));
    }

    public static void adapterTextSize(View view, Number size) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(size));
        }
    }

    public static void initTs(View view, Number size) {
        adapterTextSize(view, size);
    }

    /** Text size plus extra line spacing, both in units. */
    public static void initTs(View view, Number size, Number lineSpacing) {
        adapterTextSize(view, size);
        if (view instanceof TextView) {
            ((TextView) view).setLineSpacing(getUnitSize(lineSpacing), 1f);
        }
    }

    public static void initTextSize(View view, Number size) {
        adapterTextSize(view, size.floatValue() * TEXT_SIZE_RATIO);
    }

    public static void setViewPadding(View view, Number l, Number t, Number r, Number b) {
        if (view != null) {
            view.setPadding(unit2Px(l), unit2Px(t), unit2Px(r), unit2Px(b));
        }
    }

    public static void initPadding(View view, Number l, Number t, Number r, Number b) {
        setViewPadding(view, l, t, r, b);
    }

    public static void initLinMargins(View view, Number l, Number t, Number r, Number b) {
        apply(view, LIN, 0, 0, l, t, r, b, false);
    }

    public static void initRelMargins(View view, Number l, Number t, Number r, Number b) {
        apply(view, REL, 0, 0, l, t, r, b, false);
    }

    public static void initLinWH(View view, Number w, Number h) {
        apply(view, LIN, w, h, 0, 0, 0, 0, true);
    }

    public static void initRelWH(View view, Number w, Number h) {
        apply(view, REL, w, h, 0, 0, 0, 0, true);
    }

    public static void adapterView4RL(View view, Number w, Number h) {
        initRelWH(view, w, h);
    }

    public static void adapterView4LL(View view, Number w, Number h) {
        initLinWH(view, w, h);
    }

    public static void adapterView4FL(View view, Number w, Number h) {
        apply(view, FRAME, w, h, 0, 0, 0, 0, true);
    }

    public static void adapterView4RL(View view, Number w, Number h, Number l, Number t, Number r, Number b) {
        apply(view, REL, w, h, l, t, r, b, false);
    }

    public static void adapterView4LL(View view, Number w, Number h, Number l, Number t, Number r, Number b) {
        apply(view, LIN, w, h, l, t, r, b, false);
    }

    public static void adapterView4FL(View view, Number w, Number h, Number l, Number t, Number r, Number b) {
        apply(view, FRAME, w, h, l, t, r, b, false);
    }

    public static void initRelView(View view, Number w, Number h, Number l, Number t, Number r, Number b) {
        apply(view, REL, w, h, l, t, r, b, false);
    }

    public static void initLinView(View view, Number w, Number h, Number l, Number t, Number r, Number b) {
        apply(view, LIN, w, h, l, t, r, b, false);
    }

    public static void initNormalView(View view, Number w, Number h) {
        apply(view, ANY, w, h, 0, 0, 0, 0, true);
    }

    public static void initNormalView(View view, Number w, Number h, Number l, Number t) {
        apply(view, ANY, w, h, l, t, 0, 0, false);
    }

    public static void initNormalView(View view, Number w, Number h, Number l, Number t, Number r) {
        apply(view, ANY, w, h, l, t, r, 0, false);
    }

    public static void initNormalView(View view, Number w, Number h, Number l, Number t, Number r, Number b) {
        apply(view, ANY, w, h, l, t, r, b, false);
    }

    public static void initNormalViewL(View view, Number w, Number h, Number l, Number t, Number r, Number b) {
        apply(view, LIN, w, h, l, t, r, b, false);
    }

    private static void apply(View view, int kind, Number w, Number h, Number l, Number t, Number r, Number b,
                              boolean sizeOnly) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
        } else if (lp != null) {
            mlp = new ViewGroup.MarginLayoutParams(lp);
        } else {
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            mlp = kind == REL ? new RelativeLayout.LayoutParams(wrap, wrap)
                    : kind == LIN ? new LinearLayout.LayoutParams(wrap, wrap)
                    : kind == FRAME ? new FrameLayout.LayoutParams(wrap, wrap)
                    : new ViewGroup.MarginLayoutParams(wrap, wrap);
        }
        if (w.floatValue() != 0) {
            mlp.width = unit2Px(w);
        }
        if (h.floatValue() != 0) {
            mlp.height = unit2Px(h);
        }
        if (!sizeOnly) {
            mlp.setMargins(unit2Px(l), unit2Px(t), unit2Px(r), unit2Px(b));
        }
        view.setLayoutParams(mlp);
    }
}
