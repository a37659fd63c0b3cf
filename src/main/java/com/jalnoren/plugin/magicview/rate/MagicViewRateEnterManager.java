/*
 * Manages a view group used as the rate-guide entry. The constructor wires its click handler and,
 * in screen mode 4, adjusts its layout for the notch. Static methods read and clear a persisted
 * flag that decides whether the entry should appear at all. A click opens RateGuideActivity when
 * the network is active; otherwise it shows a toast.
 */
package com.jalnoren.plugin.magicview.rate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Describe：好评引导入口管理
 */
public class MagicViewRateEnterManager {

    /**
     * Preference key for the flag; while it is unset, the guide counts as active.
     */
    private static final String rateGuideKey = "PLUGIN_MAGIC_VIEW_RATE_GUIDE_ACTIVATE";

    private ViewGroup rootView;
    private Context context;

    public MagicViewRateEnterManager(ViewGroup rateEntry) {
        this.context = rateEntry.getContext();
        this.rootView = rateEntry;

        // Only screen mode code 4 applies the notch adjustment, passing the notch unit size as the
        // third of the four offsets.
        if (MagicViewUtil.getScreenModeCode() == 4) {
            UIUtil.adapterNotchScreen4RL(rootView, 0f, 0f, NotchScreenUtil.getNotchUnitSize(context), 0f);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRateEntryClicked();
            }
        });
    }

    /**
     * 是否应该显示好评引导入口
     */
    public static boolean shouldShowRateGuide() {
        // Defaults to true, so the entry shows until disableRateGuide has stored false.
        return SpUtil.getBoolean(rateGuideKey, true);
    }

    /**
     * 停用好评引导
     */
    public static void disableRateGuide() {
        // Persists false, so later calls to shouldShowRateGuide return false.
        SpUtil.putBoolean(rateGuideKey, Boolean.FALSE);
    }

    /**
     * 显示好评引导入口
     */
    public void showRateEntry() {
        // The event is recorded on every call, even when the entry is already visible.
        AiolosAnalytics.get().recordEvent("c9e0089d-83ff-4fb0-8ab5-2fc2e3bb483e");
        this.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏好评引导入口
     */
    public void hideRateEntry() {
        // GONE also frees the entry's layout space, unlike INVISIBLE.
        this.rootView.setVisibility(View.GONE);
    }

    /**
     * 点击好评引导入口
     */
    private void onRateEntryClicked() {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.common_no_network_call_parent_tips));
        } else {
            startRateGuideActivity();
        }
    }

    /**
     * 启动好评引导界面
     */
    private void startRateGuideActivity() {
        Intent intent = new Intent(context, RateGuideActivity.class);
        // The context comes from the view and may not be an Activity, and starting an activity
        // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置入口内边距
     */
    public void setEntryPadding(int left, int top, int right, int bottom) {
        if (this.rootView != null) {
            this.rootView.setPadding(left, top, right, bottom);
        }
    }

}
