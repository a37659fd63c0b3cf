package com.jalnoren.plugin.tencentwebview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.plugins.interfaces.IWebViewService;
import com.jalnoren.utils.PluginUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * The TencentWebView plugin as registered makes the X5 web view with JavaScript on and file
 * access off.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentWebViewTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void makesX5WebViewWithSafeSettings() {
        IWebViewService service = (IWebViewService) PluginUtil.INSTANCE.getPlugin("TencentWebView");
        IBaseWebView web = service.createBaseWebView(Robolectric.buildActivity(Activity.class).setup().get());
        WebView x5 = (WebView) web.getWebView();
        assertTrue(x5.getView().getSettings().getJavaScriptEnabled());
        assertFalse(x5.getView().getSettings().getAllowFileAccess());
        assertFalse(web.webViewCanGoBack());
    }
}
