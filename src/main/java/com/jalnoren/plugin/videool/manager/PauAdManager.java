/*
 * Shows the pause-ad overlay inside a given root view, using the pause material that
 * MvAdDataManager loaded. Each show plays the material's audio and reports an exposure. The
 * overlay is built once, added to the root view, and then switched between VISIBLE and GONE by
 * show and hide, and isShowing reads that visibility. Image clicks go to
 * MvAdDataManager.onAdClick, and the close button hides the overlay and then notifies PauListener.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.videool.util.SoundUtil;
import com.jalnoren.plugin.videool.widget.AdPauseLayout;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.BusinessAdUtil;

/**
 * 描述：暂停广告组件处理逻辑
 */
public class PauAdManager {

    /**
     * Stays attached to the root view given on the first show that had a material. Later show
     * calls with another root view do not add it again.
     */
    private AdPauseLayout pauLayout;
    /**
     * Material from the latest show, which reportExposure reads.
     */
    private MaterialBean materialBean;
    private PauListener listener;

    /**
     * 显示暂停广告图
     */
    public void show(ViewGroup rootView) {
        // localAd is read before the null check and used for the mark, so it must be non-null
        // whenever a pause material exists.
        LocalADBean localAd = MvAdDataManager.getInstance().getLocalAd();
        materialBean = MvAdDataManager.getInstance().getPauMaterial();

        // With no pause material nothing is shown, played or reported, and a layout from an
        // earlier show keeps its current visibility.
        if (materialBean == null) {
            return;
        }
        // The layout is built once and reused. Image and mark are set from the current material on
        // every show, and the click handler rereads it.
        if (pauLayout == null) {
            pauLayout = new AdPauseLayout(rootView.getContext());
            pauLayout.setPauImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MvAdDataManager.getInstance().onAdClick(MvAdDataManager.getInstance().getLocalAd(), MvAdDataManager.getInstance().getPauMaterial());
                }
            });
            pauLayout.setPauCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    if (listener != null) {
                        listener.onClosed();
                    }
                }
            });
            rootView.addView(pauLayout);
        }
        pauLayout.setAdTipVisible(TextUtils.equals("1", localAd.getShowMark()));
        pauLayout.setImageFromPath(materialBean.getImage());
        pauLayout.setVisibility(View.VISIBLE);
        SoundUtil.getInstance().playUrl(materialBean.getAudio());
        // Sent on every show, so each pause that shows the overlay counts as a separate exposure.
        reportExposure();

    }

    /**
     * 隐藏暂停广告图
     */
    public void hide() {
        // Does nothing before the first successful show, and the sound is stopped only on this
        // branch.
        if (pauLayout != null) {
            pauLayout.setVisibility(View.GONE);
            SoundUtil.getInstance().stop();
        }
    }

    /**
     * 暂停广告是否在展示
     */
    public boolean isShowing() {
        return pauLayout != null && pauLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 上报统计信息
     */
    private void reportExposure() {
        // Reads localAd again from the manager rather than keeping its own copy.
        LocalADBean localAd = MvAdDataManager.getInstance().getLocalAd();
        String s = BusinessAdUtil.getOpenTypeString(materialBean.getOpenType());
        UmengAnalytics.get().sendEventWithMap("29F072D3BBF34E22735A72BED105B069", s, localAd.getAdId(), true);
        AiolosUtil.Companion.sendADActiveExposureEvent("ZK008", localAd.getAdType(), materialBean.getOpenType(),
                materialBean.isSelfProduct(), localAd.getAdId(), materialBean.getAppKey());
    }

    public void setListener(PauListener listener) {
        this.listener = listener;
    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void onResume() {

    }

    /**
     * 点击关闭后回调
     */
    public interface PauListener {
        /**
         * Called only from the close button, after hide; calling hide directly does not trigger
         * it.
         */
        void onClosed();
    }

}
