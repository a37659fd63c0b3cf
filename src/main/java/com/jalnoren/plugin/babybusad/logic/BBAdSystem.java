/*
 * Routes ad work for each ad position through one shared instance. A type code string selects a
 * per-position Bo object: "1" startup, "2" shutdown, "3" infix, "4" welcome return, "16" video
 * paster, "17" banner, "22" video return, "24" parent-center egg, "28" welcome insert and "10" ad
 * rest. Requests enter through onAdEvent or dispatchWithLocation, pass a switch check in
 * AdManagerPao (plus a module check for some positions), and then call requestAdList on that
 * position's Bo. Later calls such as getAdName, getAdSummary, dispatchAdClick and dispatchAdAction
 * read from or forward to those same Bo instances. Most methods first call PatchProxy.proxy and,
 * when its result reports isSupported, return that result or return early instead of running their
 * own body.
 */
package com.jalnoren.plugin.babybusad.logic;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugin.babybusad.activity.WebAdActivity;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdBannerBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdInfixBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdMVBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdMvReBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdPcAcitivityBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdRestBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdShutdownBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdStartupBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdWelcomeInsertBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBAdWelcomeReBo;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

public class BBAdSystem {

    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class, by the instance
     * methods and by the static getInstance alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to true by the first dispatchWithLocation call so that province and city are read only
     * once. Nothing in this class sets it back to false, so later calls keep the first values.
     */
    private boolean dataLoaded;

    /**
     * Public and null until the first dispatchWithLocation call fills it from
     * BusinessAdUtil.getProvinceData. Calls that come only through onAdEvent leave it unset.
     */
    public String province;

    /**
     * Filled together with province, from BusinessAdUtil.getCityData, under the same one-time
     * dataLoaded rule.
     */
    public String city;

    /**
     * Created lazily by getStartupBo and then reused, so the data loaded by requestAdList is the
     * data later seen by getAdName, getAdJson, getCurrentAd and onAdClick.
     */
    private BBAdStartupBo startupBo;

    /**
     * 开机广告刷新类
     */
    private BBAdStartupBo getStartupBo() {
        // When the patch proxy reports that it handles this call, its result replaces the cached
        // Bo. Otherwise the field is built on first use and kept for the life of the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], BBAdStartupBo.class);
        if (result.isSupported) {
            return (BBAdStartupBo) result.result;
        } else {
            if (startupBo == null) {
                startupBo = new BBAdStartupBo();
            }
            return startupBo;
        }
    }

    /**
     * Lazily created and kept like startupBo. It serves requests, clicks and handleAction calls
     * for type "2".
     */
    private BBAdShutdownBo shutdownBo;

    /**
     * 退屏广告刷新类
     */
    private BBAdShutdownBo getShutdownBo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "import()", new Class[0], BBAdShutdownBo.class);
        if (result.isSupported) {
            return (BBAdShutdownBo) result.result;
        } else {
            if (shutdownBo == null) {
                shutdownBo = new BBAdShutdownBo();
            }
            return shutdownBo;
        }
    }

    /**
     * Unlike most Bo fields, this one is replaced by resetInfixBo on every infix request.
     * getAdName, getInfixValue and dispatchAdClick only create it when it is still null, so they
     * read whichever instance the last request left behind.
     */
    private BBAdInfixBo infixBo;

    /**
     * 插屏广告刷新类
     */
    private void resetInfixBo() {
        // A void proxy call returns early when the patch handles it, and the new instance is then
        // not built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "static()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (infixBo != null) {
            infixBo = null;
        }
        // A new instance is built on every call, so each infix request starts from a freshly
        // constructed Bo instead of one holding an earlier request's state.
        infixBo = new BBAdInfixBo();
    }

    /**
     * Banner Bo, created lazily and kept. It serves type "17" requests and handleAction calls.
     */
    private BBAdBannerBo bannerBo;

    /**
     * banner广告刷新类
     */
    private BBAdBannerBo getBannerBo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], BBAdBannerBo.class);
        if (result.isSupported) {
            return (BBAdBannerBo) result.result;
        } else {
            if (bannerBo == null) {
                bannerBo = new BBAdBannerBo();
            }
            return bannerBo;
        }
    }

    /**
     * Welcome-return Bo for type "4". It also supplies the label returned by getWelcomeReLabel.
     */
    private BBAdWelcomeReBo welcomeReBo;

    /**
     * 回屏广告刷新类
     */
    private BBAdWelcomeReBo getWelcomeReBo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "public()", new Class[0], BBAdWelcomeReBo.class);
        if (result.isSupported) {
            return (BBAdWelcomeReBo) result.result;
        } else {
            if (welcomeReBo == null) {
                welcomeReBo = new BBAdWelcomeReBo();
            }
            return welcomeReBo;
        }
    }

    /**
     * Welcome-insert Bo for type "28". It is used for requests, names and JSON only; clicks for
     * "28" are not routed to it.
     */
    private BBAdWelcomeInsertBo welcomeInsertBo;

    /**
     * 欢迎语插屏广告刷新类
     */
    private BBAdWelcomeInsertBo getWelcomeInsertBo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], BBAdWelcomeInsertBo.class);
        if (result.isSupported) {
            return (BBAdWelcomeInsertBo) result.result;
        } else {
            if (welcomeInsertBo == null) {
                welcomeInsertBo = new BBAdWelcomeInsertBo();
            }
            return welcomeInsertBo;
        }
    }

    /**
     * Like infixBo, replaced by resetMvBo on each video paster request. getAdName and getMvKey
     * create it only when it is null.
     */
    private BBAdMVBo mvBo;

    /**
     * 广告视频贴片刷新类
     */
    private void resetMvBo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "switch()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mvBo != null) {
            mvBo = null;
        }
        // A fresh instance for each paster request, so the request that follows works on a newly
        // constructed Bo.
        mvBo = new BBAdMVBo();
    }

    /**
     * Video-return Bo for type "22", created lazily and kept. It is used for requests, clicks,
     * names and JSON.
     */
    private BBAdMvReBo mvReBo;

    /**
     * 视频回屏广告刷新类
     */
    private BBAdMvReBo getMvReBo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], BBAdMvReBo.class);
        if (result.isSupported) {
            return (BBAdMvReBo) result.result;
        } else {
            if (mvReBo == null) {
                mvReBo = new BBAdMvReBo();
            }
            return mvReBo;
        }
    }

    /**
     * Parent-center egg Bo for type "24". It serves requests and handleAction calls.
     */
    private BBAdPcAcitivityBo pcActivityBo;

    /**
     * 家长中心彩蛋广告刷新类
     */
    private BBAdPcAcitivityBo getPcActivityBo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], BBAdPcAcitivityBo.class);
        if (result.isSupported) {
            return (BBAdPcAcitivityBo) result.result;
        } else {
            if (pcActivityBo == null) {
                pcActivityBo = new BBAdPcAcitivityBo();
            }
            return pcActivityBo;
        }
    }

    /**
     * Ad-rest Bo for type "10", created lazily and kept. It is used for requests, names and JSON.
     */
    private BBAdRestBo restBo;

    /**
     * 广告禁用类
     */
    private BBAdRestBo getRestBo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], BBAdRestBo.class);
        if (result.isSupported) {
            return (BBAdRestBo) result.result;
        } else {
            if (restBo == null) {
                restBo = new BBAdRestBo();
            }
            return restBo;
        }
    }


    /**
     * Private, so the only instance is the one built by BBADSystemHolder.
     */
    private BBAdSystem() {

    }

    /**
     * The JVM initializes the holder on first access, which happens inside getInstance, so the
     * singleton is built once and only when first requested.
     */
    private static class BBADSystemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final BBAdSystem instance = new BBAdSystem();
    }

    /**
     * Synchronized on the class. Unless a patch supplies another object, every caller gets the
     * same holder instance, so all Bo fields are shared app-wide.
     */
    public static synchronized BBAdSystem getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], BBAdSystem.class);
        if (result.isSupported) {
            return (BBAdSystem) result.result;
        } else {
            return BBADSystemHolder.instance;
        }
    }

    /**
     * 各个位置广告事件触发点
     *
     * @param type 广告类型，"0"表示触发全部
     */
    public void onAdEvent(String type) {
        // Both routes call the dispatchers with a null bean. A null type fails the equality test
        // and then throws NullPointerException at the String switch in dispatchAdType.
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "try(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: "0" requests every position, "17" requests only the banner, and an unlisted
        // code such as "14" does nothing.
        if (!TextUtils.equals("0", type)) {
            dispatchAdType(null, type);
        } else {
            dispatchAll();
        }
    }

    /**
     * 根据类型触发广告
     *
     * @param data 广告数据
     * @param type 广告类型
     */
    private void dispatchAdType(DomesticDataBean data, String type) {
        // The data bean is passed unchanged to the chosen dispatcher, which hands it to
        // requestAdList only if that position's switch is open.
        if (PatchProxy.proxy(new Object[]{data, type}, this, changeQuickRedirect, false, "do(DomesticDataBean,String)", new Class[]{DomesticDataBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An exact-match String switch with no default branch, so unlisted codes are ignored. "0"
        // is not a case here, so dispatchWithLocation with "0" does nothing; only onAdEvent
        // expands "0" to all positions.
        switch (type) {
            case "1"://开机广告
                dispatchStartup(data);
                break;
            case "2"://退屏广告
                dispatchMediaShutdown(data);
                break;
            case "3"://插屏广告
                dispatchInfix(data);
                break;
            case "4"://欢迎语回屏广告
                dispatchMediaWelcome(data);
                break;
            case "22"://视频回屏广告
                dispatchMediaMvRe(data);
                break;
            case "16"://广告视频贴片
                dispatchMvPaster(data);
                break;
            case "17"://banner广告
                dispatchBanner(data);
                break;
            case "24"://家长中心彩蛋
                dispatchParentEntry(data);
                break;
            case "28"://开机广告以外的欢迎语插屏广告
                dispatchWelcomeInsert(data);
                break;
            case "10"://广告禁用
                dispatchAdRest(data);
                break;
        }
    }

    /**
     * 首次调用时读取省市数据，然后按类型分发广告
     *
     * @param bean           广告实体类
     * @param menuLabelValue 标签值
     */
    public void dispatchWithLocation(DomesticDataBean bean, String menuLabelValue) {
        if (PatchProxy.proxy(new Object[]{bean, menuLabelValue}, this, changeQuickRedirect, false, "if(DomesticDataBean,String)", new Class[]{DomesticDataBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first call loads location data before dispatching, so province and city are set
        // before any Bo request made through this path.
        if (dataLoaded == false) {
            dataLoaded = true;
            province = BusinessAdUtil.getProvinceData();
            city = BusinessAdUtil.getCityData();
        }
        // Unlike onAdEvent, this path forwards the caller's bean, and a type of "0" does not
        // trigger every position.
        dispatchAdType(bean, menuLabelValue);
    }

    /**
     * Routes a click to the Bo named by the second underscore-separated segment of the label.
     * Example: "loc_3" splits to ["loc","3"], picks "3" and goes to the infix Bo; "loc_3_x" still
     * picks "3". A label with no underscore returns early, and a null label throws at split. Only
     * types 1, 2, 3, 4 and 22 are handled; others are ignored.
     */
    public void dispatchAdClick(String locationTypeLabel, String defaultClickUrl, String selfDefinedClickUrl) {
        if (PatchProxy.proxy(new Object[]{locationTypeLabel, defaultClickUrl, selfDefinedClickUrl}, this, changeQuickRedirect, false, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 标签格式为 前缀_类型
        String[] split = locationTypeLabel.split("_");
        // Guards the split[1] access below against labels with no underscore.
        if (split.length < 2) return;
        String infixType = split[1];
        if (TextUtils.equals("1", infixType)) {
            getStartupBo().onAdClick(locationTypeLabel, defaultClickUrl, selfDefinedClickUrl);
        } else if (TextUtils.equals("2", infixType)) {
            getShutdownBo().onAdClick(locationTypeLabel, defaultClickUrl, selfDefinedClickUrl);
        } else if (TextUtils.equals("3", infixType)) {
            // Builds an infix Bo if no infix request has run yet, so the click still reaches an
            // instance, although one holding no requested data.
            if (infixBo == null) {
                infixBo = new BBAdInfixBo();
            }
            infixBo.onAdClick(locationTypeLabel, defaultClickUrl, selfDefinedClickUrl);
        } else if (TextUtils.equals("4", infixType)) {
            getWelcomeReBo().onAdClick(locationTypeLabel, defaultClickUrl, selfDefinedClickUrl);
        } else if (TextUtils.equals("22", infixType)) {
            getMvReBo().onAdClick(locationTypeLabel, defaultClickUrl, selfDefinedClickUrl);
        }
    }

    /**
     * 将参数交给banner、退屏或家长中心彩蛋广告处理
     *
     * @param type 广告类型
     */
    public void dispatchAdAction(String type, String first, String second, String third) {
        // Only banner, shutdown and parent-center codes are handled; any other type is dropped
        // without effect. The three strings are passed through unchanged, in order, to the Bo's
        // handleAction.
        if (PatchProxy.proxy(new Object[]{type, first, second, third}, this, changeQuickRedirect, false, "do(String,String,String,String)", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case "17"://banner广告
                getBannerBo().handleAction(first, second, third);
                break;
            case "2"://退屏广告
                getShutdownBo().handleAction(first, second, third);
                break;
            case "24"://家长中心彩蛋
                getPcActivityBo().handleAction(first, second, third);
                break;
        }
    }

    /**
     * 获取某个位置的广告匹配数据的所属的广告组名称
     *
     * @param type 广告类型
     */
    public String getAdName(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Starts as the empty string, so an unlisted type returns "" instead of null.
            String adNameHanzi = "";
            switch (type) {
                case "1"://开机广告
                    adNameHanzi = getStartupBo().getAdName();
                    break;
                case "2"://退屏广告
                    adNameHanzi = getShutdownBo().getAdName();
                    break;
                case "3"://插屏广告
                    // Creates the infix Bo on demand without resetting it, so an existing instance
                    // keeps its data.
                    if (infixBo == null) {
                        infixBo = new BBAdInfixBo();
                    }
                    adNameHanzi = infixBo.getAdName();
                    break;
                case "4"://欢迎语回屏广告
                    adNameHanzi = getWelcomeReBo().getAdName();
                    break;
                case "22"://视频回屏广告
                    adNameHanzi = getMvReBo().getAdName();
                    break;
                case "16"://广告视频贴片
                    // Same on-demand creation for the paster Bo; this path never replaces an
                    // existing instance.
                    if (mvBo == null) {
                        mvBo = new BBAdMVBo();
                    }
                    adNameHanzi = mvBo.getAdName();
                    break;
                case "17"://banner广告
                    adNameHanzi = getBannerBo().getAdName();
                    break;
                case "24"://家长中心彩蛋
                    adNameHanzi = getPcActivityBo().getAdName();
                    break;
                case "28"://开机广告以外的欢迎语插屏广告
                    adNameHanzi = getWelcomeInsertBo().getAdName();
                    break;
                case "10"://广告禁用
                    adNameHanzi = getRestBo().getAdName();
                    break;
            }
            return adNameHanzi;
        }
    }

    /**
     * @param type 广告类型
     */
    public String getAdSummary(String type) {
        // Returns the selected Bo's ad JSON. "14" maps to getDefaultValue, which always yields "",
        // and any unlisted type also yields "".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String keyValue = "";
            switch (type) {
                case "1"://开机广告
                    keyValue = getStartupValue();
                    break;
                case "2"://退屏广告
                    keyValue = getShutdownValue();
                    break;
                case "3"://插屏广告
                    keyValue = getInfixValue();
                    break;
                case "4"://欢迎语回屏广告
                    keyValue = getWelcomeReValue();
                    break;
                case "14":
                    keyValue = getDefaultValue();
                    break;
                case "22"://视频回屏广告
                    keyValue = getMvReValue();
                    break;
                case "16"://广告视频贴片
                    keyValue = getMvKey();
                    break;
                case "17"://banner广告
                    keyValue = getBannerValue();
                    break;
                case "24"://家长中心彩蛋
                    keyValue = getPcActivityValue();
                    break;
                case "28"://开机广告以外的欢迎语插屏广告
                    keyValue = getWelcomeInsertValue();
                    break;
                case "10"://广告禁用
                    keyValue = getRestValue();
                    break;
            }
            return keyValue;
        }
    }

    private String getStartupValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], String.class);
        // A patch result takes precedence; otherwise the JSON comes from the shared startup Bo.
        return result.isSupported ? (String) result.result : getStartupBo().getAdJson();
    }

    private String getShutdownValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], String.class);
        return result.isSupported ? (String) result.result : getShutdownBo().getAdJson();
    }

    private String getInfixValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Created here if missing so the call never reaches a null Bo; a Bo created this way
            // has not run requestAdList.
            if (infixBo == null) {
                infixBo = new BBAdInfixBo();
            }
            return infixBo.getAdJson();
        }
    }

    private String getDefaultValue() {
        // Makes no proxy call and always returns the empty string.
        return "";
    }

    private String getMvKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same lazy creation as getInfixValue, without the reset that dispatchMvPaster performs.
        if (mvBo == null) {
            mvBo = new BBAdMVBo();
        }
        return mvBo.getAdJson();
    }

    private String getWelcomeReValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], String.class);
        return result.isSupported ? (String) result.result : getWelcomeReBo().getAdJson();
    }

    private String getMvReValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], String.class);
        return result.isSupported ? (String) result.result : getMvReBo().getAdJson();
    }

    private String getPcActivityValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], String.class);
        return result.isSupported ? (String) result.result : getPcActivityBo().getAdJson();
    }

    private String getWelcomeInsertValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], String.class);
        return result.isSupported ? (String) result.result : getWelcomeInsertBo().getAdJson();
    }

    private String getBannerValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], String.class);
        return result.isSupported ? (String) result.result : getBannerBo().getAdJson();
    }

    private String getRestValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], String.class);
        return result.isSupported ? (String) result.result : getRestBo().getAdJson();
    }

    /**
     * Only "4" has a label source; any other non-null code returns "". A null code throws at the
     * switch.
     */
    public String getWelcomeReLabel(String infixType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infixType}, this, changeQuickRedirect, false, "new(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            switch (infixType) {
                case "4":
                    return getWelcomeReBo().getLabel();
            }
            return "";
        }
    }

    /**
     * 开机广告的响应与请求数据
     */
    private void dispatchStartup(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "goto(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests ads only when the startup switch in AdManagerPao is open; otherwise the Bo is
        // not created here.
        if (AdManagerPao.isStartUpOpen()) {
            getStartupBo().requestAdList(bean);
        }
    }

    /**
     * 退屏广告的响应与请求数据
     */
    private void dispatchMediaShutdown(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "else(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated by the shutdown switch. A closed switch leaves the Bo's earlier data in place.
        if (AdManagerPao.isMediaShutDownOpen()) {
            getShutdownBo().requestAdList(bean);
        }
    }

    /**
     * 插屏广告的响应与请求数据
     */
    private void dispatchInfix(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "for(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires the ParentCenter module and the infix switch. The && evaluates the module check
        // first, so isInfixOpen is not asked when the module is missing.
        if (AppModuleManager.get().contain(AppModuleName.ParentCenter) && AdManagerPao.isInfixOpen()) {
            // The reset must come before the request so that requestAdList runs on the new
            // instance assigned to infixBo.
            resetInfixBo();
            infixBo.requestAdList(bean);
        }
    }

    /**
     * 欢迎语回屏广告的响应与请求数据
     */
    private void dispatchMediaWelcome(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "break(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated only by the welcome-return switch, with no module check.
        if (AdManagerPao.isMediaWelcomReOpen()) {
            getWelcomeReBo().requestAdList(bean);
        }
    }

    /**
     * 视频回屏广告的响应与请求数据
     */
    private void dispatchMediaMvRe(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "try(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires the VideoOl module and the video-return switch; unlike the paster path, the Bo
        // is kept and not replaced.
        if (AppModuleManager.get().contain(AppModuleName.VideoOl) && AdManagerPao.isMediaMvReOpen()) {
            getMvReBo().requestAdList(bean);
        }
    }

    /**
     * 广告视频贴片的响应与请求数据
     */
    private void dispatchMvPaster(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "new(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs the same VideoOl module as the video-return path, but uses its own paster switch.
        if (AppModuleManager.get().contain(AppModuleName.VideoOl) && AdManagerPao.isAdMvPasterOpen()) {
            // Replaces mvBo before the request, so readers such as getMvKey see the instance that
            // this request filled.
            resetMvBo();
            mvBo.requestAdList(bean);
        }
    }

    /**
     * banner广告的响应与请求数据
     */
    private void dispatchBanner(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "if(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated by the banner switch. dispatchAdAction can still create the banner Bo even when
        // this switch is closed.
        if (AdManagerPao.isBannerOpen()) {
            getBannerBo().requestAdList(bean);
        }
    }

    /**
     * 家长中心彩蛋广告的响应与请求数据
     */
    private void dispatchParentEntry(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "case(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated by the parent-entry switch only; no module check is made here, unlike
        // dispatchInfix.
        if (AdManagerPao.isParentEntryOpen()) {
            getPcActivityBo().requestAdList(bean);
        }
    }

    /**
     * 开机广告以外的欢迎语插屏广告的响应与请求数据
     */
    private void dispatchWelcomeInsert(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "this(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated by the welcome-insert switch.
        if (AdManagerPao.isWelcomeInsertOpen()) {
            getWelcomeInsertBo().requestAdList(bean);
        }
    }

    /**
     * 广告禁用的响应与请求数据
     */
    private void dispatchAdRest(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated by the ad-rest switch.
        if (AdManagerPao.isAdRestOpen()) {
            getRestBo().requestAdList(bean);
        }
    }


    /**
     * 触发所有位置的广告
     */
    private void dispatchAll() {
        // Each position still applies its own switch and module checks, so "all" means every
        // position that is currently enabled. Each call passes a null bean, and the calls run one
        // after another in the listed order.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "return()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //开机广告
        dispatchStartup(null);
        //退屏广告
        dispatchMediaShutdown(null);
        //插屏广告
        dispatchInfix(null);
        //欢迎语回屏广告
        dispatchMediaWelcome(null);
        //视频回屏广告
        dispatchMediaMvRe(null);
        //视频贴片
        dispatchMvPaster(null);
        //Banner广告
        dispatchBanner(null);
        //家长中心彩蛋广告
        dispatchParentEntry(null);
        //开机广告以外的欢迎语插屏广告
        dispatchWelcomeInsert(null);
        //广告禁用
        dispatchAdRest(null);
    }

    /**
     * 开机广告点击处理
     *
     * @param type 开机广告：1
     */
    public void handleStartupClick(String type) {
        // Only "1" does anything. It opens the startup Bo's current ad, if one exists, as a web ad
        // with open type "1" and an empty title.
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals("1", type)) {
            AdDetailBean adDetailBean = getStartupBo().getCurrentAd();
            if (adDetailBean != null) {
                // The landscape and share flags are true only when the bean's string value is
                // exactly "1"; any other value, or null, gives false.
                openWebAd("1", adDetailBean.getOpenUrl(), adDetailBean.getId(), "", adDetailBean.getIsSystemBrowser(), TextUtils.equals("1", adDetailBean.getWebIsLandscape()), TextUtils.equals("1", adDetailBean.getWebIsShareEntrance()));
            }
        }
    }

    /**
     * 打开网页广告
     *
     * @param openUrl         网页地址
     * @param id              广告id
     * @param title           广告标题
     * @param isSystemBrowser 为"1"时用系统浏览器打开
     */
    public void openWebAd(String openType, String openUrl, String id, String title, String isSystemBrowser, boolean isLandscape, boolean isShowShare) {
        // The two booleans are boxed as Byte 1 or 0 to fit the proxy's Object array, while the
        // signature array still declares them as Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{openType, openUrl, id, title, isSystemBrowser, new Byte(isLandscape ? (byte) 1 : (byte) 0), new Byte(isShowShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(String,String,String,String,String,boolean,boolean)", new Class[]{String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 防止短时间内重复点击
        if (ApkUtil.clickLock(currentTime)) {
            // A click rejected by clickLock returns before lastTime is updated, so the stored time
            // stays that of the last accepted click.
            return;
        }
        // Stored on the shared App object only after the click has passed the lock, and before the
        // network check, so a click that fails the network check still updates it.
        App.get().lastTime = currentTime;
        if (!NetUtil.isNetActive()) {
            // With no active network a short toast is shown and nothing opens.
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }
        // Uses a null-safe comparison, so a null or any value other than "1" falls through to the
        // in-app WebAdActivity.
        if ("1".equals(isSystemBrowser)) {
            ApkUtil.openBrowser(openUrl, 0);
        } else {

            // isLandscape selects startLandscape or startPortrait. Both launch from
            // App.get().mainActivity and pass the same five arguments.
            if (isLandscape) {
                WebAdActivity.startLandscape(App.get().mainActivity, openType, openUrl, id, title, isShowShare);
            } else {
                WebAdActivity.startPortrait(App.get().mainActivity, openType, openUrl, id, title, isShowShare);
            }

        }
    }

}
