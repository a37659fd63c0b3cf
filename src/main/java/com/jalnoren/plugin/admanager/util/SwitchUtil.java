/*
 * Answers ad-manager feature-switch questions from string values stored through SpUtil, with one
 * key per switch. Most switches go through one of three helpers. Those helpers treat any value
 * other than "0" as on, and when the key is missing they fall back to a default held by
 * BaseServiceManager. A few switches require exactly "1" or use a fixed fallback instead. Some
 * switches combine others, and the third-party network check also looks at live connectivity, the
 * ParentCenter plugin and RecommendNetManager. Every method first hands its call to PatchProxy and
 * returns the routed result when that result is supported, so the local logic runs only when no
 * redirect takes the call.
 */
package com.jalnoren.plugin.admanager.util;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

public class SwitchUtil {
    /**
     * Passed by every method of the class to PatchProxy; what it routes decides whether a method's
     * own body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAdManagerFourEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "abstract()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the exact value "1" turns this on. A missing key reads as "0", and any other value,
        // such as "2", reads as off.
        return "1".equals(SpUtil.getString("admanager_4", "0"));
    }

    public static boolean isAdUnlockEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "break()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The key is read through isAdAppStateEnabled, so with nothing stored the result follows
        // the default app ad state rather than a fixed "0".
        return isAdAppStateEnabled("ad_unlock_state");
    }

    public static boolean isParentBannerEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("ad_parent_banner_state");
    }

    public static boolean isAnyBannerEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "catch()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Evaluated left to right with short-circuiting, so the banner and ad_banner keys are read
        // only while the third-party banner key is "0". All three go through isBannerStateEnabled,
        // so with no keys stored the result is just whether the default banner state differs from
        // "0".
        return isThirdAdBannerEnabled() || isAdBannerEnabled() || isBannerEnabled();
    }

    public static boolean isThirdAdCollectEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "class()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses the fixed fallback "0" rather than a BaseServiceManager default, so collection
        // stays off until exactly "1" is stored.
        return "1".equals(SpUtil.getString("thirdad_collect_state", "0"));
    }

    public static boolean isThirdAdBannerConfigured() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "const()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any value other than "0" counts, so "1" and "2" both give true, and with nothing stored
        // the fixed fallback gives false. isThirdAdBannerEnabled reads the same key but falls back
        // to the default banner state instead, so the two can disagree when the key is unset.
        return !"0".equals(SpUtil.getString("thirdad_banner_state", "0"));
    }

    public static boolean isShutdownOrBannerEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "continue()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True as soon as the ad shutdown switch is on; only otherwise are shutdown_state and the
        // third-party banner key consulted. Example: ad_shutdown_state "0", shutdown_state "0" and
        // thirdad_banner_state "1" give true.
        return !isAdShutdownEnabled() ? isShutdownEnabled() || isThirdAdBannerStateSet() : true;
    }

    public static boolean isWelcomeReEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "default()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("welcome_re_state");
    }

    public static String getThirdAdCollectRatio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returned as the raw stored string, unparsed, with "0" when nothing is stored; callers
        // must handle any non-numeric value themselves.
        return SpUtil.getString("thirdad_collect_ratio", "0");
    }

    public static boolean isAdRestEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "else()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("ad_rest_state");
    }

    public static boolean isParentEntryEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "extends()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses a fixed fallback "0" instead of a BaseServiceManager default, so the switch is off
        // until some value other than "0" is stored; game_set_vip, rest_app_state and
        // rest_story_state below follow the same rule.
        return !"0".equals(SpUtil.getString("parent_entry_state", "0"));
    }

    public static boolean isGameSetVipEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "final()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString("game_set_vip", "0"));
    }

    public static boolean isRestAppEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "finally()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString("rest_app_state", "0"));
    }

    public static boolean isAdCustomEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("ad_custom_state");
    }

    public static boolean isAdShutdownEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "goto()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("ad_shutdown_state");
    }

    public static boolean isAdBannerEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The banner helper falls back to mDefaultBannerState, not the app ad default used by the
        // neighbouring switches.
        return isBannerStateEnabled("ad_banner");
    }

    public static boolean isWelcomeInsertEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "implements()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("welcome_insert_state");
    }

    public static boolean isInfixEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "import()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("infix_state");
    }

    public static boolean isStartupJumpUrlAreaFullEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "instanceof()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(SpUtil.getString("startup_jump_url_area_full_state", "0"));
    }

    public static boolean isThirdAdStartupAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "interface()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both conditions must hold, and the network policy is checked only when the startup key
        // passes. isStartupStateEnabled falls back to the default startup state when the key is
        // missing.
        return isStartupStateEnabled("thirdad_startup_state") && isThirdAdNetworkAllowed();
    }

    public static boolean isVideoOlAdEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "native()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The checks below run in order, and the first one that disqualifies returns false before
        // any stored switch is read.
        String MARKET_CHANNELS_SORT = App.get().METADATA.getString("MARKET_CHANNELS_SORT");
        if ("mc_006".equals(MARKET_CHANNELS_SORT)) {
            return false;
        }
        if (ApkUtil.isDuerosApp()) {
            return false;
        }
        // Requires the VideoOl module to be registered with AppModuleManager; only then is
        // mv_re_state read through isAdAppStateEnabled.
        return !AppModuleManager.get().contain(AppModuleName.VideoOl) ? false : isAdAppStateEnabled("mv_re_state");
    }

    public static boolean isAdInfixEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("ad_infix_state");
    }

    public static boolean isRestStoryEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "package()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString("rest_story_state", "0"));
    }

    public static boolean isThirdAdNetworkAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "private()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Wi-Fi returns true before any stored value is read, so thirdad_network_state only
        // matters on an active non-Wi-Fi connection. With no active network the answer is false.
        if (NetUtil.isWiFiActive()) {
            return true;
        }
        if (!NetUtil.isNetActive()) {
            return false;
        }
        // The fallback "1", like any value other than "2" or "3", reaches the default branch below
        // and gives false.
        String ads = SpUtil.getString("thirdad_network_state", "1");
        // "2" allows any active network, "3" defers to the traffic setting
        int state = -1;
        // "2".hashCode() is 50 and "3".hashCode() is 51. Each case confirms the match with equals
        // before choosing a state index, so a string that shares a hash leaves the index at -1.
        switch (ads.hashCode()) {
            case 50:
                if (ads.equals("2")) {
                    state = 0;
                }
                break;
            case 51:
                if (ads.equals("3")) {
                    state = 1;
                }
                break;
        }
        switch (state) {
            case 0:
                return true;
            case 1:
                // The traffic setting is consulted only when ApkUtil.isLY() is false and the
                // ParentCenter plugin is found; if either check fails, the result is false.
                return ApkUtil.isLY() || PluginUtil.INSTANCE.getPlugin("ParentCenter") == null ? false : RecommendNetManager.isTrafficAllow4ThirdAd();
            default:
                return false;
        }
    }

    public static boolean isThirdAdBannerEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "protected()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isBannerStateEnabled("thirdad_banner_state");
    }

    public static boolean isPushEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "public()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("push_state");
    }

    public static boolean isShutdownEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "return()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("shutdown_state");
    }

    public static boolean isStartupEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "static()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("startup_state");
    }

    public static boolean isStartupOrAdStartupEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "strictfp()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Short-circuits, so ad_startup_state is read only when startup_state resolves to "0".
        return isStartupEnabled() || isAdStartupEnabled();
    }

    public static boolean isInfixAdAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "super()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Short-circuits, so ad_infix_state is read only when infix_state resolves to "0".
        return isInfixEnabled() || isAdInfixEnabled();
    }

    public static boolean isAdWallEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "switch()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("ad_wall_state");
    }

    public static boolean isAdStartupEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "this()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isAdAppStateEnabled("ad_startup_state");
    }

    public static boolean isInspireEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "throw()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Falls back to mDefaultInspireState, so with nothing stored the result is whether that
        // default differs from "0".
        return !"0".equals(SpUtil.getString("inspire_state", BaseServiceManager.get().mDefaultInspireState));
    }

    public static boolean isWelcomeReStrictEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "throws()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reads the same key twice. The first read passes for any stored non-"0" value, or for a
        // non-"0" default when the key is absent. The second read requires exactly "1" and falls
        // back to "", so an absent key gives false. Example: a stored "2" passes the first read
        // but fails the second.
        return isAdAppStateEnabled("welcome_re_state") ? "1".equals(SpUtil.getString("welcome_re_state", "")) : false;
    }

    public static boolean isThirdAdBannerFlagSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "transient()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString("thirdad_banner_state", "0"));
    }

    public static boolean isAdPasterEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false whenever ApkUtil.isDuerosApp() is true, before the stored switch is read.
        if (ApkUtil.isDuerosApp()) {
            return false;
        }
        return isAdAppStateEnabled("ad_paster_state");
    }

    public static boolean isThirdAdBannerStateSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "volatile()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString("thirdad_banner_state", "0"));
    }

    public static boolean isBannerEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "while()", new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isBannerStateEnabled("banner");
    }

    /**
     * Any stored value other than "0" is on. A missing key takes mDefaultBannerState, so if that
     * default is "0" every unset banner switch is off.
     */
    private static boolean isBannerStateEnabled(String spKeyName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spKeyName}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString(spKeyName, BaseServiceManager.get().mDefaultBannerState));
    }

    /**
     * Public, unlike its two sibling helpers. isThirdAdStartupAllowed passes
     * "thirdad_startup_state", and a missing key takes mDefaultStartupState.
     */
    public static boolean isStartupStateEnabled(String spKeyName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spKeyName}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString(spKeyName, BaseServiceManager.get().mDefaultStartupState));
    }

    /**
     * Backs most switches in the class. A stored "0" is off and anything else is on, while a
     * missing key takes mDefaultAppAdState, so changing that default flips every unset switch at
     * once.
     */
    private static boolean isAdAppStateEnabled(String spKeyName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spKeyName}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString(spKeyName, BaseServiceManager.get().mDefaultAppAdState));
    }
}
