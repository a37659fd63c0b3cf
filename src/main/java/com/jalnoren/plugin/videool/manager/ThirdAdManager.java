/*
 * Shows a preloaded video patch ad in an AdThirdLayout unless the user has paid or no ad view is
 * ready. show() either calls listener.onAdReady with null at once, or hands over the finished
 * layout once the layout's callback reports onFinish. onLayoutCreated fires before the ad view is
 * added and the layout started. firstLoad lets the listener tell the first result apart from later
 * ones. The listener must be set before show().
 */
package com.jalnoren.plugin.videool.manager;

import android.content.Context;
import android.view.View;

import com.jalnoren.plugin.videool.widget.AdThirdLayout;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 预加载的广告
 */
public class ThirdAdManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only while an ad is on screen; it is cleared in onFinish, and isShowing reports
     * exactly this.
     */
    private AdThirdLayout layout;
    private ThirdListener listener;
    /*是否刚初始化*/
    private boolean firstLoad = true;

    /**
     * 显示广告
     *
     */
    public void show(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "do(Context)", new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (AccountPao.isPaid()) {
            notifyListener(null);
            return;
        }

        if (!AdManagerPao.isVideoPatchPreReady()) {
            notifyListener(null);
            return;
        }

        View adView = AdManagerPao.getVideoPatchPreView();
        if (adView == null) {
            notifyListener(null);
            return;
        }

        // 初始化
        layout = new AdThirdLayout(context);
        listener.onLayoutCreated(layout);
        layout.addAdView(adView);
        layout.start(new AdThirdLayout.Callback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
                    return;
                }
                // layout is cleared before the listener is notified, so isShowing is already false
                // inside onAdReady; temp carries the finished layout on.
                AdThirdLayout temp = layout;
                layout = null;
                notifyListener(temp);
            }
        });
    }

    /**
     * resume and pause do nothing when no ad is showing.
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) {
            return;
        }
        if (layout != null) {
            layout.setPause(false);
        }
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        if (layout != null) {
            layout.setPause(true);
        }
    }

    public void release() {
    }

    /**
     * 是否正在显示中
     *
     * @return 是否有广告布局
     */
    public boolean isShowing() {

        return layout != null;
    }

    public interface ThirdListener {
        /**
         * 广告布局创建完成
         *
         * @param layout 广告布局
         */
        void onLayoutCreated(AdThirdLayout layout);

        /**
         * 广告流程结束或无广告
         *
         * @param adLayout  广告布局
         * @param firstLoad 是否刚加载
         */
        void onAdReady(AdThirdLayout adLayout, boolean firstLoad);
    }

    /**
     * 设置回调
     *
     * @param listener 回调
     */
    public void setListener(ThirdListener listener) {
        this.listener = listener;
    }

    /**
     * 通知监听者
     *
     * @param temp 广告布局
     */
    private void notifyListener(AdThirdLayout temp) {
        if (PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, "do(AdThirdLayout)", new Class[]{AdThirdLayout.class}, void.class).isSupported) {
            return;
        }
        // firstLoad is true only for this instance's first notification, whether that notification
        // carried a layout or null.
        listener.onAdReady(temp, firstLoad);
        firstLoad = false;
    }
}
