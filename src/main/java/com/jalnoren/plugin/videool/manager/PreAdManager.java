/*
 * Runs the pre-roll ad that MvAdDataManager loaded. Each show builds a new AdPrepareLayout, hands
 * it with the audio path to PrepareListener, starts a countdown of the material's duration, plays
 * the audio and reports one exposure. With no configuration or pre material it calls
 * onFinished(null) at once. When the countdown ends it hides the layout, clears the field and
 * passes the layout to onFinished, so isShowing is true from creation until then. pause and resume
 * only forward a paused flag to the running layout.
 */
package com.jalnoren.plugin.videool.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.videool.util.SoundUtil;
import com.jalnoren.plugin.videool.widget.AdPrepareLayout;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.BusinessAdUtil;

/**
 * 描述：前置广告组件逻辑
 */
public class PreAdManager {

    /**
     * Non-null only between show and the end of the countdown.
     */
    private AdPrepareLayout prepareLayout;
    /**
     * Must be set before show, because every path through show calls it.
     */
    private PrepareListener listener;

    /**
     * 创建前置广告布局，开始倒计时并播放音频
     */
    public void show(Context context) {

        LocalADBean localAd = MvAdDataManager.getInstance().getLocalAd();
        final MaterialBean preMaterial = MvAdDataManager.getInstance().getPreMaterial();

        // Callers of onFinished must accept a null layout for this case.
        if (localAd == null || preMaterial == null) {
            listener.onFinished(null);
            return;
        }

        prepareLayout = new AdPrepareLayout(context);
        // The listener receives the layout before its image, mark, countdown and click handler are
        // set.
        listener.onAudioReady(prepareLayout, preMaterial.getAudio());

        prepareLayout.setImageFromPath(preMaterial.getImage());
        prepareLayout.setAdTipVisible(TextUtils.equals("1", localAd.getShowMark()));
        prepareLayout.startCountdown(preMaterial.getDuration(), new AdPrepareLayout.Callback() {
            @Override
            public void onFinish() {
                // The field is cleared before the callback, so isShowing already returns false
                // inside onFinished, and the local copy still passes the layout on.
                prepareLayout.setVisibility(View.GONE);
                AdPrepareLayout cache = prepareLayout;
                prepareLayout = null;
                listener.onFinished(cache);
            }
        });

        // Rereads the config and material from the manager at click time instead of using the ones
        // captured above.
        prepareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MvAdDataManager.getInstance().onAdClick(MvAdDataManager.getInstance().getLocalAd(),
                        MvAdDataManager.getInstance().getPreMaterial());
            }
        });
        // The same audio path given to onAudioReady is also played here.
        SoundUtil.getInstance().playUrl(preMaterial.getAudio());
        reportExposure(localAd, preMaterial);
    }


    /**
     * No effect once the countdown has finished, because the field is then null.
     */
    public void pause() {
        if (prepareLayout != null) {
            prepareLayout.setPause(true);
        }
    }


    public void resume() {
        if (prepareLayout != null) {
            prepareLayout.setPause(false);
        }
    }

    public void onDestroy() {

    }

    public boolean isShowing() {
        return prepareLayout != null;
    }

    /**
     * 上报统计信息
     */
    private void reportExposure(LocalADBean localAd, MaterialBean preMaterial) {
        // Sent once per show that creates a layout, never for the onFinished(null) case.
        UmengAnalytics.get().sendEventWithMap("2B006E82F3870BC5274AAB6B2136397A", BusinessAdUtil.getOpenTypeString(preMaterial.getOpenType()), localAd.getAdId(), true);
        AiolosUtil.Companion.sendADActiveExposureEvent("ZK003", localAd.getAdType(), preMaterial.getOpenType(),
                preMaterial.isSelfProduct(), localAd.getAdId(), preMaterial.getAppKey());
    }


    public void setListener(PrepareListener listener) {
        this.listener = listener;
    }

    /**
     * 播放前广告的相关监听
     */
    public interface PrepareListener {
        //广告播放完成
        void onFinished(AdPrepareLayout prepareLayout);

        //广告布局创建后回传音频地址
        void onAudioReady(AdPrepareLayout prepareLayout, String url);

    }
}
