/*
 * Static helpers for the web view plugin. Two methods pick a page base address from the app's
 * debug flag, and one maps a page title to the text that is shown. Each method first offers the
 * call to the hot-fix patch proxy and returns the patch's result when the proxy reports the call
 * as supported.
 */
package com.jalnoren.plugin.webview.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : WebView 插件工具类
 */
public class WebViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取 webview 地址
     *
     */
    public static String getActivityUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()",
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url;
        // A debug app gets the beta activity page address, and any other build gets the production
        // one.
        if (App.get().debug) {
            url = "https://h5.beta.kidsapp.example/webbox_react/#/android_5";
        } else {
            url = "https://h5.kidsapp.example/webbox_react/#/android_5";
        }
        return url;
    }

    public static String getFboxUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()",
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url;
        // This uses the same debug switch as getActivityUrl and chooses the test host over the
        // production host.
        if (App.get().debug) {
            url = "https://fbox.test.kidsapp.example/";
        } else {
            url = "https://fbox.kidsapp.example/";
        }
        return url;
    }

    /**
     * 标题映射
     */
    public static String normalizeTitle(String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true,
                "do(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null and empty titles both become an empty string, so the unpatched path never returns
        // null.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        // Any title that contains the topic word collapses to that word alone, so the word plus
        // any suffix returns just the word. Other titles pass through unchanged.
        if (title.contains("专题")) {//标题包含专题就展示专题
            return "专题";
        }
        return title;
    }
}
