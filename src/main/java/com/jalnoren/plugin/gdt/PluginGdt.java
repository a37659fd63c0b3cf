/*
 * Routes ad-config items to the ad SDK by their format string: "1" gets the SDK banner view, "5"
 * gets a native banner, a native request, or the native open screen. The open screen works in two
 * steps. preloadOpenScreen stores the bean and loads one native ad into the static adData.
 * showOpenScreen checks isOpenScreenReady and then adds a Native2OpenScreen built from the stored
 * bean. The static fields are the state the open-screen views share with this module. showConfirm
 * works on openScreenItem, the older API's item.
 */
package com.jalnoren.plugin.gdt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.gdt.common.NativeAdRequest;
import com.jalnoren.plugin.gdt.view.Native2Banner;
import com.jalnoren.plugin.gdt.view.Native2OpenScreen;
import com.jalnoren.plugin.gdt.view.NormalBannerView;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通广告组件: banner (format "1" the SDK's banner, "5" a native banner), the native request
 * for the banner framework, and the native open screen (format "5"). The open-screen views read
 * the loaded ad from the static fields here.
 */
public class PluginGdt extends AppModule<IBanner> implements IBanner, IBannerV2, IOpenScreen {

    /**
     * Tag passed to every callback here, for banner and native-request errors as well as
     * open-screen events.
     */
    public static final String AD_NAME = "GDT_Splash_Native";

    /** The native ad the open screen draws. */
    public static NativeUnifiedADData adData;
    /** The open-screen item of the older native API (GdtOpenScreenActivity). */
    public static NativeADDataRef openScreenItem;
    /**
     * Holds the callback of the latest showOpenScreen call; each show replaces it.
     */
    public static IShowOpenScreenCallback mIOpenScreenCallback;

    /**
     * Bean of the latest preload; showOpenScreen takes the app id, unit id and position from it,
     * so a show always uses the ids of the most recent preload.
     */
    private AdConfigItemBean openScreenBean;

    public PluginGdt(Context context) {
        super(context);
    }

    /** 下载类广告的二次确认: the item's download starts only after the user agrees. */
    public static void showConfirm(int index) {
        // The dialog needs the current activity; without one, or without an item, the request is
        // dropped and no dialog appears.
        Activity act = App.get().getCurAct();
        if (openScreenItem == null || act == null) {
            return;
        }
        // Only the positive button reports the click, passing the activity's decor view as the
        // clicked view; cancelling just dismisses the dialog.
        new AlertDialog.Builder(act)
                .setMessage("是否下载该应用?")
                .setPositiveButton("下载", (d, w) -> openScreenItem.onClicked(act.getWindow().getDecorView()))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        // Format "5" passes both this check and checkBannerB, so a "5" item is eligible on both
        // banner paths.
        return TextUtils.equals(bean.getAdFormat(), "1") || TextUtils.equals(bean.getAdFormat(), "5");
    }

    @Override
    public View createBannerView(AdConfigItemBean bean, IBannerCallback callback) {
        // Both ids are required; if either is empty the error goes to the callback and null is
        // returned, so callers must cope with no view.
        if (TextUtils.isEmpty(bean.getAdAppId()) || TextUtils.isEmpty(bean.getAdUnitId())) {
            callback.onError(AD_NAME, "ID is empty");
            return null;
        }
        if (TextUtils.equals(bean.getAdFormat(), "1")) {
            return new NormalBannerView(App.get(), bean.getAdAppId(), bean.getAdUnitId(), callback);
        }
        // checkBanner lets only "1" and "5" through, so reaching here means format "5"; for
        // example, a "5" item with both ids gets a Native2Banner with 0 as its fourth argument.
        return new Native2Banner(App.get(), bean.getAdAppId(), bean.getAdUnitId(), 0, callback);
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean bean) {
        return TextUtils.equals(bean.getAdFormat(), "5");
    }

    @Override
    public void makeNativeAdRequest(AdConfigItemBean bean, NativeAdListener listener) {
        // Same fail-fast id check as the banner, reported through onAdLoadFail with no SDK call
        // made.
        if (TextUtils.isEmpty(bean.getAdAppId()) || TextUtils.isEmpty(bean.getAdUnitId())) {
            listener.onAdLoadFail("ID is empty");
            return;
        }
        // The request object is not kept here; its outcome can reach the caller only through the
        // listener it is given.
        new NativeAdRequest(bean.getAdAppId(), bean.getAdUnitId(), listener);
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean bean) {
        // A null bean counts as not an open-screen item.
        return bean != null && TextUtils.equals(bean.getAdFormat(), "5");
    }

    @Override
    public boolean isOpenScreenReady() {
        // The bean is set as soon as a preload starts, but adData only on a successful load, so
        // ready means a load has finished with at least one ad.
        return openScreenBean != null && adData != null;
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean bean, IPreloadOpenScreenCallback callback) {
        openScreenBean = bean;
        // Clearing the old ad first keeps isOpenScreenReady false until this load succeeds, so a
        // show in between fails instead of drawing a stale ad.
        adData = null;
        callback.onRequest(AD_NAME);
        // The SDK gets only the unit id here; loadData(1) asks for a single ad.
        new NativeUnifiedAD(App.get(), bean.getAdUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // An empty or null list goes through onNoAD(null), so the caller gets the same
                // onError plus loadFailure pair, with the message "no ad".
                if (adList == null || adList.isEmpty()) {
                    onNoAD(null);
                    return;
                }
                // Only the first ad is kept, even if the SDK returns more.
                adData = adList.get(0);
                callback.onAdLoaded(AD_NAME);
                callback.loadSuccess(AD_NAME, null);
            }

            @Override
            public void onNoAD(AdError adError) {
                String msg = adError == null ? "no ad" : adError.getErrorMsg();
                callback.onError(AD_NAME, msg);
                callback.loadFailure(AD_NAME, msg);
            }
        }).loadData(1);
    }

    @Override
    public void showOpenScreen(ViewGroup viewGroup, IShowOpenScreenCallback callback) {
        // The callback may be null on this failure path; nothing is added to the group.
        if (!isOpenScreenReady()) {
            if (callback != null) callback.onError(AD_NAME, "ShowFail_DataIsNull");
            return;
        }
        mIOpenScreenCallback = callback;
        // The view is built with the group's context, and the same callback goes to the view, so
        // it can report the show's events.
        viewGroup.addView(new Native2OpenScreen(viewGroup.getContext(), callback,
                openScreenBean.getAdAppId(), openScreenBean.getAdUnitId(), openScreenBean.getPosition()));
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Gdt;
    }

    @Override
    public String desc() {
        return "广点通广告组件";
    }

    @Override
    public IBanner getModuleImpl() {
        // The module is its own implementation, since it implements IBanner.
        return this;
    }
}
