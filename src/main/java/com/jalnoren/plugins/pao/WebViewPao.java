/*
 * Forwards web page requests to the WebView plugin by method name. It opens a campaign page from a
 * CampaignBean, or the web navigator chosen by type, with or without a given url.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.bean.CampaignBean;

/**
 * Facade of the WebView plugin (AppModuleName.WebView), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class WebViewPao extends BasePao {

    public static void showCampaignWebviewActivity(CampaignBean campaignBean) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.WebView), "showCampaignWebviewActivity", campaignBean);
    }

    /** Opens the web navigator (the web bus box) of the type at its own address. */
    public static void openWebNavigator(int type) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.WebView), "openWebNavigator", type);
    }

    public static void openWebNavigator(String url, int type) {
        // Uses the same method name as the one-argument form, with url first and then type; which
        // plugin overload runs depends on the arguments passed by name.
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.WebView), "openWebNavigator", url, type);
    }
}
