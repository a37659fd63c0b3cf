/*
 * Wraps one Baidu native ad response as an exit-app ad. The caller supplies the response, ad
 * config and shutdown callback through the setters, then calls initView to build a full-size click
 * container and register it with the SDK. It then reads getShutdownData to get the title, image,
 * container and callback packaged together. Exposure and click events from the SDK return through
 * the listener in bindInteraction to the shutdown callback and to a MaterialInfoBean that is built
 * when the exposure is reported. Every method first offers the call to PatchProxy and skips its
 * own body when that reports the call as handled.
 */
package com.jalnoren.plugin.bdad.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.bean.MaterialInfoBean;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.bdad.R;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.UIUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description：百度信息流自定义退出广告
 */
public class NativeShutdownView extends RelativeLayout {

    private static final int COUNTDOWN_SECONDS = 30;
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each body runs only when
     * that call's result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppCompatTextView titleView;
    private AppCompatImageView iconView;
    private AppCompatImageView logoImage;
    private Context context;
    private AdConfigItemBean adConfig;
    private NativeResponse nativeResponse;
    /**
     * Must be set before initView, which calls loadSuccess on it directly; the exposure handler
     * also uses it directly, while the click handler checks it for null.
     */
    IShutdownAdCallback shutdownCallback;
    /**
     * Null until an exposure runs createMaterialInfo, so a click reported before any exposure
     * skips sendClick.
     */
    MaterialInfoBean materialInfo;
    /**
     * Created by initView and handed out by getShutdownData, so reading the data before initView
     * puts a null view in the bean.
     */
    private RelativeLayout adContainer;

    public NativeShutdownView(Context context) {
        super(context);
        this.context = context;
    }

    public NativeResponse getData() {
        return nativeResponse;
    }

    /**
     * Requires setData and setAdConfigItemBean first, since it dereferences nativeResponse and
     * adConfig; it builds a new bean on each call and loads the tip bitmap from this plugin's
     * resources every time.
     */
    public AdShutdownBean getShutdownData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getShutdownData()",
                new Class[0], AdShutdownBean.class);
        if (result.isSupported) {
            return (AdShutdownBean) result.result;
        }
        AdShutdownBean shutdownBean = new AdShutdownBean();
        shutdownBean.setImageUrl(nativeResponse.getImageUrl());
        shutdownBean.setTitle(nativeResponse.getTitle());
        shutdownBean.setView(adContainer);
        shutdownBean.setLogoType(adConfig.getLogoType());
        shutdownBean.setTipBitmap(BitmapUtil.getBitmapFromResId(App.get(), R.mipmap.plugin_baidumobads_ad_tip));
        shutdownBean.setiShutdownAdCallback(shutdownCallback);
        shutdownBean.setNativeTag("Baidu_ExitApp_Native");
        return shutdownBean;
    }

    public void setAdConfigItemBean(AdConfigItemBean adConfig) {
        this.adConfig = adConfig;
    }

    public void setData(NativeResponse data) {
        this.nativeResponse = data;
    }

    public void setIShutdownAdCallback(IShutdownAdCallback shutdownCallback) {
        this.shutdownCallback = shutdownCallback;
    }

    /**
     * 曝光和点击的回调
     */
    private void bindInteraction(NativeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "if(NativeResponse)",
                new Class[]{NativeResponse.class}, void.class).isSupported) {
            return;
        }

        // Registering adContainer lets the SDK track exposure of that view and report clicks
        // through the listener below.
        response.registerViewForInteraction(adContainer, new NativeResponse.AdInteractionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onAdClick()", new Class[0], void.class).isSupported) {
                    return;
                }
                if (materialInfo != null) {
                    materialInfo.sendClick();
                }

                if (shutdownCallback != null) {
                    shutdownCallback.sendClickCb("Baidu_ExitApp_Native", "");
                }

            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onADExposed()", new Class[0], void.class).isSupported) {
                    return;
                }
                // Posted to the UI thread; the order inside matters because sendExposure runs on
                // the materialInfo that createMaterialInfo builds from this response just before
                // it.
                UIUtil.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                            return;
                        }
                        shutdownCallback.sendShowCb("Baidu_ExitApp_Native", "");
                        createMaterialInfo(response);
                        materialInfo.sendExposure();
                    }
                });

            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onADExposureFailed(int errorCode) {
            }
        });
    }

    /**
     * 初始化控件
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }

        // Reports load success before the container exists, so setIShutdownAdCallback and setData
        // must already have been called.
        shutdownCallback.loadSuccess("Baidu_ExitApp_Native", "");

        adContainer = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(params);
        // A tap anywhere on the full-size container is forwarded to the SDK's handleClick, with
        // this container as the clicked view.
        adContainer.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)",
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                nativeResponse.handleClick(adContainer, true);
            }
        });
        bindInteraction(nativeResponse);
    }

    /**
     * 生成素材对象
     */
    final void createMaterialInfo(NativeResponse data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "do(NativeResponse)",
                new Class[]{NativeResponse.class}, void.class).isSupported) {
            return;
        }
        // Replaces any earlier bean on each call and needs adConfig for the app and unit ids; the
        // two empty strings and the fixed codes are passed as they stand.
        materialInfo = new MaterialInfoBean(
                data.getTitle()//文字描述
                , "",
                ""
                , data.getImageUrl()//图片
                , BusinessAdUtil.getCnStrWithAdvertiser("2")//广告商
                , adConfig.getAdAppId()
                , adConfig.getAdUnitId()
                , "17");
    }
}
