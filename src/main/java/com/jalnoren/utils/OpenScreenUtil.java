/*
 * Sizes and styles the splash-screen skip button. adapterSkit places a TextView through LayoutUtil
 * using a notch-aware margin from getSkipMargin, scales its text, and gives it a semi-transparent
 * black rounded background through ShapeBuilder. Both methods let a Robust patch redirect replace
 * them first.
 */
package com.jalnoren.utils;

import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.baseservice.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Describe:开屏工具类
 */

public class OpenScreenUtil {
    public static ChangeQuickRedirect changeQuickRedirect; // patch redirect

    /**
     * 调整跳过按钮
     */
    public static void adapterSkit(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, "adapterSkit(TextView)", new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }
        //设置跳过按钮的尺寸
        if (App.get().isScreenVertical) {
            // In portrait the notch-aware margin fills the fifth argument and a fixed 60 fills the
            // sixth; the landscape branch swaps these two slots.
            LayoutUtil.adapterView4RL(textView, 150f, 56f, 0f, getSkipMargin(), 60f, 0f);
        } else {
            LayoutUtil.adapterView4RL(textView, 150f, 56f, 0f, 60f, getSkipMargin(), 0f);
        }
        LayoutUtil.adapterTextSize(textView, 36);
        // Radius 28 is half the 56 height, so both ends of the button are fully rounded.
        ShapeBuilder.create().solid(R.color.black40).radius(28f).build(textView);
    }

    /**
     * 获取跳过按钮边距，不小于刘海屏单位尺寸
     */
    public static int getSkipMargin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getSkipMargin()", new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The margin is never below 60; a notch unit size of 40 gives 60, and a size of 90 gives
        // 90.
        return Math.max(60, NotchScreenUtil.getNotchUnitSize(App.get()));
    }
}
