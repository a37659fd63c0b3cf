/*
 * Shows a video ad as a centred dialog with a cover image, a duration label and a close icon, and
 * starts AdVideoActivity to play it. Tapping the cover needs an active network or a cached copy.
 * On a mobile network without a cache, the tap first reveals a warning overlay whose continue
 * button starts playback. show registers the dialog with EventBus and dismiss unregisters it; in
 * between, a completion event for the same ad id switches to the replay state. Analytics events
 * are sent when the cover loads, when it is tapped and, for ads, on dismiss.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;

import de.greenrobot.event.EventBus;

/**
 * 描述：视频播放dialog
 */
public class AdVideoDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fraction of CommonUtil.getMaxScreenSize() used as the dialog width.
     */
    private static final float widthRatio = 0.7f;

    private ADMediaBean adBean;

    private Context context;

    private ImageView coverImage;

    private ImageView closeIcon;

    private TextView timeText;

    private ImageView playIcon;

    private RelativeLayout replayLayout;

    private RelativeLayout netPlayLayout;

    private TextView tipText;

    private TextView continueText;

    /**
     * adBean must be non-null, since onCreate reads it without a check, and context must be an
     * Activity, since startVideoActivity casts it.
     */
    public AdVideoDialog(Context context, ADMediaBean adBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dismiss()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The subscription ends together with the window, so completion events that arrive later
        // no longer reach this dialog.
        super.dismiss();
        EventBus.getDefault().unregister(this);
        // Sent on every dismiss of an ad: from the close icon, from the back key (cancel goes
        // through dismiss) or from any other caller.
        if (adBean != null) {
            if (BusinessAdUtil.isAd(adBean.getAdType())) {
                UmengAnalytics.get().sendEventWithMap("Q2D864EED_C933_4FFE_BDF9_6C704FD08200", "视频播放", adBean.getAdID(), true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());
        setContentView(R.layout.dialog_advideo);
        getWindow().setGravity(Gravity.CENTER);
        // Touches outside the dialog are ignored, while the back key still closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Width in pixels, truncated: if getMaxScreenSize returned 1920, the dialog would be 1344
        // wide.
        getWindow().getAttributes().width = (int) (CommonUtil.getMaxScreenSize() * widthRatio);

        coverImage = findViewById(R.id.iv_img);
        closeIcon = findViewById(R.id.iv_close);
        timeText = findViewById(R.id.tv_time);
        playIcon = findViewById(R.id.iv_play);
        replayLayout = findViewById(R.id.rl_video_replay);
        netPlayLayout = findViewById(R.id.rl_netplay);
        tipText = findViewById(R.id.tv_tipinfo);
        continueText = findViewById(R.id.tv_continue);
        // getVideoTime must hold a whole-number string, or parseLong throws and onCreate fails.
        timeText.setText(CommonUtil.formatDuration(Long.parseLong(adBean.getVideoTime())));

        // The cover and its analytics event appear only after a successful load; onError leaves
        // the image empty.
        ImageLoaderManager.getInstance().loadBitmap(App.get(), adBean.getAppImagePath(), new BitmapLoaderListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "onSuccess(Bitmap)", new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                coverImage.setImageBitmap(bitmap);
                UmengAnalytics.get().sendEventWithMap("5C5221DE415146252C63C8F6F4B9F280", "视频链接", adBean.getAdID(), true);
            }

            @Override
            public void onError() {

            }
        });

        // The overlay's warning text uses the same formatted duration as timeText.
        tipText.setText("正在使用非WiFi网络，播放将产生流量费用\n视频时长" + CommonUtil.formatDuration(Long.parseLong(adBean.getVideoTime())));
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                UmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "视频链接", adBean.getAdID(), true);
                // Playback is tried when a network is active or the video for this updateTime is
                // cached; otherwise only a toast appears.
                if (CommonUtil.isNetworkActive(context) || VideoCacheHelper.isCached2(adBean.getUpdateTime())) {
                    playVideo();
                } else {
                    ToastUtil.toastShort("网络不给力！请检查网络设置");
                }
            }
        });

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Continue goes straight to the activity, skipping playVideo's mobile-data check
                // because the overlay was the warning, and then hides the overlay.
                if (CommonUtil.isNetworkActive(context) || VideoCacheHelper.isCached2(adBean.getUpdateTime())) {
                    startVideoActivity();
                    netPlayLayout.setVisibility(View.GONE);
                } else {
                    ToastUtil.toastShort("网络不给力！请检查网络设置");
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        // The ad label appears only for ads or third-party ads whose show mark is exactly "1";
        // because this is the last step, the early return only skips the label.
        if (BusinessAdUtil.isThirdAd(adBean.getAdType()) || BusinessAdUtil.isAd(adBean.getAdType())) {
            if (!TextUtils.equals("1", adBean.getShowMark())) {
                return;
            }
            TextView adStr = findViewById(R.id.tv_ad_str);
            adStr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus calls this on the main thread while the dialog is registered; events with an empty
     * id or another ad's id are ignored.
     */
    public void onEventMainThread(AdVideoCompletionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "onEventMainThread(AdVideoCompletionEvent)", new Class[]{AdVideoCompletionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(event.adId) && event.adId.equals(adBean.getAdID())) {
            replayLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            netPlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "show()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        // Registering after super.show means onCreate has already found the views this dialog's
        // event handler changes.
        EventBus.getDefault().register(this);
    }

    private void playVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On mobile data with no cached copy, the overlay appears and nothing starts; on other
        // networks, or with a cached copy, the activity starts at once.
        if (CommonUtil.isMobileNetwork()
                && !VideoCacheHelper.isCached2(adBean.getUpdateTime())) {
            netPlayLayout.setVisibility(View.VISIBLE);
        } else {
            startVideoActivity();
        }
    }

    private void startVideoActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, AdVideoActivity.class);
        intent.putExtra("url", adBean.getVideo());
        intent.putExtra("Adid", adBean.getAdID());
        intent.putExtra("iqyId", adBean.getIqyId());
        intent.putExtra("video_type", adBean.getVideoType());
        intent.putExtra("ad_type", "1");
        intent.putExtra("updateTime", adBean.getUpdateTime());
        // The context is cast to Activity here, and the transition values 0, 0 turn off the
        // opening animation.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

}
