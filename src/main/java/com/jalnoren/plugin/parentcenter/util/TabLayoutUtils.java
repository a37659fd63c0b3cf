/*
 * Customizes a material TabLayout whose tabs use the item_tab layout as their custom view.
 * createTabView inflates that view with the title colored #ff797c when selected and #666666
 * otherwise. setTabSelectedColor, setTabTitle and setRedPointVisible later look up txt_title or
 * red_point inside tab.getCustomView(), so they expect a tab whose custom view came from
 * createTabView. setIndicatorPadding works on the private strip holding the tab views, giving
 * every tab an equal share of the width plus dp margins. Each method first consults
 * PatchProxy.proxy and returns early when it reports isSupported.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.google.android.material.tabs.TabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setIndicatorPadding(TabLayout tabLayout, int left, int right) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tabLayout, new Integer(left), new Integer(right)}, null, changeQuickRedirect, true, "do(TabLayout,int,int)", new Class[]{TabLayout.class, int.class, int.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The tab strip container is private in TabLayout, so it is reached by reflection
        Class<?> tablayout = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class, so for a TabLayout subclass
            // the field is not found, the stack trace is printed and the method returns below.
            tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with the system display metrics and truncates; at density 2.5, 5
        // dp gives 12.5 and becomes 12 px.
        int dp_left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
        int dp_right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Clears each tab's own padding so only the margins set below space the tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip's width equally between tabs; this replaces
            // whatever params the tab had.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dp_left;
            params.rightMargin = dp_right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static void setTabSelectedColor(TabLayout.Tab tab, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{tab, new Byte(isSelected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "if(TabLayout$Tab,boolean)", new Class[]{TabLayout.Tab.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = tab.getCustomView();
        TextView txt = (TextView) view.findViewById(R.id.txt_title);
        // Same two colors as createTabView, so a tab repainted here matches a freshly built one.
        if (isSelected) {
            txt.setTextColor(Color.parseColor("#ff797c"));
        } else {
            txt.setTextColor(Color.parseColor("#666666"));
        }
    }

    public static View createTabView(Context context, String tabName, boolean isSelected) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, tabName, new Byte(isSelected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(Context,String,boolean)", new Class[]{Context.class, String.class, boolean.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflated without a parent, so the root attributes of item_tab are not turned into layout
        // params here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        TextView txtName = (TextView) view.findViewById(R.id.txt_title);
        txtName.setText(tabName);
        if (isSelected) {
            txtName.setTextColor(Color.parseColor("#ff797c"));
        } else {
            txtName.setTextColor(Color.parseColor("#666666"));
        }
        return view;
    }

    public static void setRedPointVisible(TabLayout.Tab tab, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{tab, new Byte(isShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(TabLayout$Tab,boolean)", new Class[]{TabLayout.Tab.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = tab.getCustomView();
        View redPoint = view.findViewById(R.id.red_point);
        if (isShow) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden dot takes no space in the tab's layout.
            redPoint.setVisibility(View.GONE);
        }
    }

    public static void setTabTitle(TabLayout.Tab tab, String title) {
        if (PatchProxy.proxy(new Object[]{tab, title}, null, changeQuickRedirect, true, "do(TabLayout$Tab,String)", new Class[]{TabLayout.Tab.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = tab.getCustomView();
        TextView txt = (TextView) view.findViewById(R.id.txt_title);
        txt.setText(title);
    }
}
