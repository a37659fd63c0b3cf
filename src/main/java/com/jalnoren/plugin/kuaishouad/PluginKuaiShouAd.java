/*
 * Adapts the Kuaishou ad SDK to the app's ad-module interface by checking ad formats and building
 * banner views and native ad requests from config items. Before building an ad, the unit id must
 * parse as a long and initKsSdk must succeed. initKsSdk takes the app id from the config, or else
 * from local preferences or the manifest, stores an id that changed, and initializes the SDK only
 * when the id differs from the one held in appId. Most methods first offer the call to the Robust
 * patch hook.
 */
package com.jalnoren.plugin.kuaishouad;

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
import com.jalnoren.plugin.kuaishouad.common.NativeAdRequest;
import com.jalnoren.plugin.kuaishouad.view.NativeBannerView;
import com.jalnoren.plugins.interfaces.IKuaiShouAd;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.SpUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：快手广告
 */
public class PluginKuaiShouAd extends AppModule<IKuaiShouAd> implements IKuaiShouAd {

    private static final String TAG = "KuaiShouAd";

    /**
     * Preference key holding the last non-blank app id given to initKsSdk, so later starts can
     * fall back to it.
     */
    public static final String APP_ID_KEY = "PLUGIN_KUAISHOU_APP_ID";
    /**
     * Slot name passed to the banner callback's onError when no banner can be built.
     */
    public static final String BANNER_SLOT_KEY = "KS_Banner_Native";

    /**
     * 当前的AppId
     */
    private String appId;

    /**
     * Robust patch hook shared by all instances; when it has a patch for a method, PatchProxy
     * reports isSupported and the method returns the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PluginKuaiShouAd(Context context) {
        super(context);
    }

    /**
     * 初始化快手广告
     */
    private boolean initKsSdk(Context context,String adAppId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,adAppId}, this, changeQuickRedirect, false, "do(Context,String)", new Class[]{Context.class,String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // A blank argument falls back to the stored or manifest id, and a new non-blank id
        // replaces the stored one. Example: stored "111" with argument "222" saves "222" and then
        // initializes with "222".
        String preAppId = loadAppId();

        // 更新AppId
        if(TextUtils.isEmpty(adAppId)){
            adAppId = preAppId;
        }else if(!TextUtils.equals(adAppId,preAppId)){
            saveAppId(adAppId);
        }

        // 如果为空，则不能初始化
        if(TextUtils.isEmpty(adAppId)){
            BBLogUtil.e(TAG,"AppId 为空");
            return false;
        }

        // 判断是否已初始化过
        if(TextUtils.equals(appId,adAppId)){
            // The id matches the last successful init, so KsAdSDK.init is not called again; any
            // other id re-initializes the SDK.
            return true;
        }else {
            appId = adAppId;
        }

        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(App.getAppInfo().getAppName())
                .showNotification(true)
                .debug(App.get().debug)
                .build());
        BBLogUtil.i(TAG,"初始化成功, appId:"+appId);
        return true;
    }

    @Override
    public boolean checkBanner(AdConfigItemBean adConfigItemBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adConfigItemBean}, this, changeQuickRedirect, false, "checkBanner(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // Banners are accepted only for ad format "5"; checkBannerB applies the same test.
        return TextUtils.equals(adConfigItemBean.getAdFormat(), "5");
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean adConfigItemBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adConfigItemBean}, this, changeQuickRedirect, false, "checkBannerB(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        return TextUtils.equals(adConfigItemBean.getAdFormat(), "5");
    }

    @Override
    public boolean isOpenScreenReady() {
        return false;
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean adConfigItemBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adConfigItemBean}, this, changeQuickRedirect, false, "checkOpenScreen(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // A null config item is rejected before its format is read; otherwise only format "5"
        // passes.
        if(adConfigItemBean==null || !TextUtils.equals("5",adConfigItemBean.getAdFormat())){
            return false;
        }
        return true;
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean uploadBean, IPreloadOpenScreenCallback iPreloadOpenScreenCallback) {

    }

    @Override
    public void showOpenScreen(ViewGroup openScreenContainer, IShowOpenScreenCallback iOpenScreenCallback) {
    }

    @Override
    public String desc() {
        return AppModuleName.KuaiShouAd;
    }

    @Override
    public IKuaiShouAd getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.KuaiShouAd;
    }

    @Override
    public void initSDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initSDK()", new Class[0], void.class).isSupported) {
            return;
        }

        // Runs the base module's setup first, then passes a null id so initKsSdk uses the stored
        // or manifest id, or logs and skips init if neither exists.
        super.initSDK();
        initKsSdk(App.get(),null);
    }

    @Override
    public View createBannerView(AdConfigItemBean adConfigItemBean, IBannerCallback iBannerCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adConfigItemBean,iBannerCallback}, this, changeQuickRedirect, false, "createBannerView(AdConfigItemBean,IBannerCallback)", new Class[]{AdConfigItemBean.class,IBannerCallback.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // The unit id is checked before the SDK is touched, so a non-numeric id never triggers an
        // init or overwrites the saved app id.
        if(!isValidUnitId(adConfigItemBean)){
            iBannerCallback.onError(BANNER_SLOT_KEY, "广告位Id错误");
            return null;
        }

        // Fails only when the config's app id and the stored or manifest fallback are all blank.
        if(!initKsSdk(App.get(),adConfigItemBean.getAdAppId())){
            iBannerCallback.onError(BANNER_SLOT_KEY, "广告位Id为空");
            return null;
        }

        NativeBannerView banner = new NativeBannerView(App.get(), adConfigItemBean, iBannerCallback);
        return banner;
    }

    @Override
    public void makeNativeAdRequest(AdConfigItemBean adConfigItemBean, NativeAdListener listener) {
        if (PatchProxy.proxy(new Object[]{adConfigItemBean,listener}, this, changeQuickRedirect, false, "makeNativeAdRequest(AdConfigItemBean,NativeAdListener)", new Class[]{AdConfigItemBean.class,NativeAdListener.class}, void.class).isSupported) {
            return;
        }

        // A blank app id is rejected here before any fallback, so native requests need both ids in
        // the config item.
        if(TextUtils.isEmpty(adConfigItemBean.getAdAppId()) || TextUtils.isEmpty(adConfigItemBean.getAdUnitId())){
            listener.onAdLoadFail("ID is empty");
            return;
        }

        if(!isValidUnitId(adConfigItemBean)){
            listener.onAdLoadFail("The ID is wrong");
            return;
        }

        if(!initKsSdk(App.get(),adConfigItemBean.getAdAppId())){
            listener.onAdLoadFail("ID is empty");
            return;
        }

        NativeAdRequest request = new NativeAdRequest(adConfigItemBean.getAdAppId(),adConfigItemBean.getAdUnitId(),listener);
    }

    /**
     * 从本地获取AppId，本地没有时读取Manifest配置
     */
    private String loadAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A stored id wins, and the manifest is read only when nothing non-empty was saved; the
        // result may still be null or empty, which initKsSdk treats as having no id.
        String appIdLoc = SpUtil.getString(APP_ID_KEY,null);
        if(TextUtils.isEmpty(appIdLoc)){
            appIdLoc = ManifestUtil.getValueWithSubString("A70");
        }
        return appIdLoc;
    }

    /**
     * 保存AppId
     */
    private void saveAppId(String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // initKsSdk calls this only for a non-blank id that differs from the loaded one.
        SpUtil.putString(APP_ID_KEY,appId);
    }

    private boolean isValidUnitId(AdConfigItemBean adConfigItemBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adConfigItemBean}, this, changeQuickRedirect, false, "do(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Valid means Long.parseLong accepts the id: "12345" passes, while "abc", null, an empty
        // string or a value outside the long range throws NumberFormatException, is logged and
        // yields false.
        try {
            Long.parseLong(adConfigItemBean.getAdUnitId());
            return true;
        } catch (NumberFormatException e) {
            BBLogUtil.ad(e.getMessage());
        }
        return false;
    }
}
