/*
 * Sets how long a ViewPager's page scroll takes by swapping its private scroller, via reflection,
 * for a FixedSpeedScroller with the given duration; PatchProxy.proxy is consulted first.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.jalnoren.plugin.parentcenter.widget.FixedSpeedScroller;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class ViewPagerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setScrollerSpeed(Context context, ViewPager viewPager, int speed) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, viewPager, new Integer(speed)}, null, changeQuickRedirect, true, "do(Context,ViewPager,int)", new Class[]{Context.class, ViewPager.class, int.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Replaces the ViewPager's private scroller to control the page scroll duration
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context);
            // speed is passed straight to setDuration on a scroller built from context.
            scroller.setDuration(speed);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            // Any reflection failure is only printed, and the pager keeps its own scroller.
            e.printStackTrace();
        }
    }
}
