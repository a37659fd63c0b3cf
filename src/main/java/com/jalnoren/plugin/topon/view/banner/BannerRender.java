/*
 * Renders a TopOn native ad into a banner layout for one placement. It picks one of three forms: a
 * single wide image, an icon with title and description, or text only. createView inflates the
 * layout and records the network type. renderAdView then looks up the views, picks the ad tip
 * image, fills the content and reports the exposure to the callback and both statistics helpers.
 * The view fields are set in renderAdView and read later by asynchronous image-load listeners,
 * while networkType also drives getAdInfoStr.
 */
package com.jalnoren.plugin.topon.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jalnoren.app.App;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.topon.R;
import com.jalnoren.plugin.topon.analysis.StatisticalManager;
import com.jalnoren.plugin.topon.analysis.TopOnAnalysisUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.RoundImageView;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;

public class BannerRender implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Set only in createView and 0 until then, which makes getAdInfoStr return an empty string.
     */
    private int networkType;
    /**
     * May be null, so renderAdView checks it before reporting the exposure.
     */
    private IBannerCallback callback;
    private RoundImageView iconView;
    private TextView descView;
    private TextView titleView;
    private AppCompatImageView mainImageView;
    private String placementId;

    public BannerRender(IBannerCallback callback, String placementId) {
        this.callback = callback;
        this.placementId = placementId;
    }

    @Override
    public View createView(Context context, int networkType) {
        this.networkType = networkType;
        BBLogUtil.e("TopOn_Banner_NativenetworkType = " + networkType);

        // Inflated with a null root, so the view is not attached to any parent here.
        return LayoutInflater.from(context).inflate(R.layout.plugin_at_layout_native_banner, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        // The views are looked up on every render and kept in fields so that the image listeners
        // in bindAdContent can reach them after a load finishes.
        mainImageView = view.findViewById(R.id.iv_big_image);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_des);

        AppCompatImageView ivAdTip = view.findViewById(R.id.iv_ad_tip);
        // Network type 15 gets one tip image; every other type, including 0, gets the other.
        if (networkType == 15) {
            ivAdTip.setImageResource(R.mipmap.plugin_at_toutiao_ad_tip);
        } else {
            ivAdTip.setImageResource(R.mipmap.plugin_at_baidumobads_ad_tip);
        }
        //填充数据
        bindAdContent(customNativeAd, true);

        // The exposure is reported right after binding starts, before the asynchronous image loads
        // have finished.
        if (callback != null) {
            callback.onExposure("TopOn_Banner_Native", null);
        }

        BusinessAdUtil.showAdTip("24", placementId, ivAdTip);

        //统计展示上报
        TopOnAnalysisUtil.sendSingleEvent(getAdInfoStr());
        // The event name comes from getAdInfoStr, so networks other than 15 and 22 send an empty
        // name.
        StatisticalManager.INSTANCE.showFeedAd(customNativeAd, networkType);

    }

    /**
     * needImg set to true allows the wide-image branch. The listeners re-enter with false when
     * that image is null, fails or has the wrong shape, which falls through to the icon or text
     * branch. When no branch matches, visibilities are left as they were.
     */
    private void bindAdContent(CustomNativeAd customNativeAd, boolean needImg) {
        if (customNativeAd == null) return;

        //有主图，且需要加载主图
        if (!TextUtils.isEmpty(customNativeAd.getMainImageUrl()) && needImg) {
            //展示大图
            mainImageView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);

            ImageLoaderManager.getInstance().loadBitmap(App.get(),
                    customNativeAd.getMainImageUrl(), new BitmapLoaderListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // This is integer division: a 600x100 bitmap gives 6 and is shown,
                            // 690x100 still gives 6, and 700x100 gives 7, which falls back to
                            // native rendering.
                            if (bitmap != null && bitmap.getWidth() / bitmap.getHeight() == 6) {
                                mainImageView.setImageBitmap(bitmap);
                            } else {
                                //当大图为空或宽高比不合适时，走原生渲染
                                bindAdContent(customNativeAd, false);
                            }
                        }

                        @Override
                        public void onError() {
                            bindAdContent(customNativeAd, false);
                        }
                    });

        } else if (!TextUtils.isEmpty(customNativeAd.getIconImageUrl())) {
            //展示原生
            mainImageView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);

            ImageLoaderManager.getInstance().loadBitmap(App.get(),
                    customNativeAd.getIconImageUrl(), new BitmapLoaderListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // A null bitmap hides only the icon, so the title and description stay
                            // visible.
                            if (bitmap == null || iconView == null) {
                                iconView.setVisibility(View.GONE);
                            } else {
                                adjustImageWidth(iconView, bitmap);
                                iconView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
            // The text is set at once, whatever the outcome of the icon load.
            titleView.setText(customNativeAd.getTitle());
            descView.setText(customNativeAd.getDescriptionText());

        } else if (!TextUtils.isEmpty(customNativeAd.getDescriptionText())
                && !TextUtils.isEmpty(customNativeAd.getTitle())) {
            //只有文字
            mainImageView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);

            titleView.setText(customNativeAd.getTitle());
            descView.setText(customNativeAd.getDescriptionText());
        }
    }

    /**
     * Maps network 22 to Baidu_Banner_Native and 15 to TT_Banner_Native. 0 and any other value
     * yield an empty string.
     */
    public String getAdInfoStr() {
        BBLogUtil.e(" getAdInfoStr networkType = " + networkType);
        String posId = "";
        if(networkType == 0){
            return posId;
        }else if(networkType == 22){
            posId = "Baidu_Banner_Native";
        }else if (networkType == 15){
            posId = "TT_Banner_Native";
        }
        return posId;
    }

    /**
     * 校正图片宽度
     */
    private void adjustImageWidth(ImageView iconImageView, Bitmap bitmap) {
        if (iconImageView == null) {
            return;
        }
        // The height is fixed at UIUtil.dip2Px(40) and the width follows the bitmap's aspect
        // ratio. For example, a 200x100 icon with a fixed height of 80 gets a width of 2.0 × 80 =
        // 160.
        float adjustHeight = UIUtil.dip2Px(40);
        float adjustWidth = bitmap.getWidth() * 1.0f / bitmap.getHeight() * adjustHeight;

        // Only the width in the existing layout params is changed; the height is left to the
        // layout.
        iconImageView.getLayoutParams().width = (int) adjustWidth;
    }
}
