/*
 * Robolectric tests of the campaign web page. WebViewPao.showCampaignWebviewActivity only starts
 * an activity, so each test takes the recorded intent from the shadow application and builds
 * WebViewActivity from it. The first test serves the page from a MockWebServer and checks the
 * loaded address, the script call made on resume and the card info from the "activity" script
 * interface. The others check that a campaign without an address still opens and that the page
 * finishes without a campaign intent.
 */
package com.jalnoren.plugin.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void campaignPageLoadsWithItsScriptBridge() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body>campaign</body></html>"));
        server.start();
        try {
            CampaignBean campaign = new CampaignBean();
            campaign.setId("7");
            campaign.setCode("SPRING");
            campaign.setType("1");
            // The server listens on a port chosen at start, so the address is taken from the
            // running server rather than written out.
            campaign.setUrl(server.url("/campaign.html").toString());
            WebViewPao.showCampaignWebviewActivity(campaign);
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

            org.robolectric.android.controller.ActivityController<WebViewActivity> controller =
                    Robolectric.buildActivity(WebViewActivity.class, intent).create();
            WebView webView = controller.get().findViewById(R.id.web_view);
            String loaded = shadowOf(webView).getLastLoadedUrl();
            // Only the prefix up to "?version=" is compared; the version value itself is not
            // checked.
            assertTrue(loaded, loaded.startsWith(server.url("/campaign.html") + "?version="));
            controller.start().resume();
            // on resume the page is told the install state of the apps it shows
            assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:updateInstallState("));

            // The bridge's class is not visible to the test, so its method is found and called by
            // reflection.
            Object bridge = shadowOf(webView).getJavascriptInterface("activity");
            assertNotNull(bridge);
            java.lang.reflect.Method m = bridge.getClass().getMethod("getActivityCardInfo");
            JsonObject info = JsonParser.parseString((String) m.invoke(bridge)).getAsJsonObject();
            assertEquals("SPRING", info.get("activityCode").getAsString());
            // The token is recomputed as MD5(deviceId + appkey + MD5(code)) from the deviceId and
            // appkey the bridge itself returned, so the formula is checked, not those two values.
            String expected = MD5.MD5Encode(info.get("deviceId").getAsString() + info.get("appkey").getAsString() + MD5.MD5Encode("SPRING"));
            assertEquals(expected, info.get("token").getAsString());
        } finally {
            // In finally, so the server's port is freed even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void aCampaignWithoutAnAddressStillOpens() {
        CampaignBean campaign = new CampaignBean();
        campaign.setId("8");
        campaign.setCode("SUMMER");
        WebViewPao.showCampaignWebviewActivity(campaign);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume; isFinishing false means no
        // step finished it, though url and type were never set.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutACardThePageCloses() {
        // Built with Robolectric's default intent, which carries no campaign, so the page finishes
        // itself during setup.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
