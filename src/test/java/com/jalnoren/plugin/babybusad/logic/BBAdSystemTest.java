/*
 * Runs AdManager.init against a local MockWebServer that sends a fixed switch set and, for
 * ad_type=17 list requests, the JSON array a test puts in bannerAds. Every other request gets
 * status 0. BBAdSystemPao.getADData("17") is then read to see which ad, if any, the banner place
 * was given. The cases cover a plain ad being offered, a userType 2 ad being passed over for the
 * next one, and an ad whose showApps is another package giving an empty result. The default locale
 * and the resource qualifier are both set to China.
 */
package com.jalnoren.plugin.babybusad.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.UrlUtil;

import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Own ads by place: the ad manager fetches each place's list from the (local) ad server, the
 * own-ad plugin keeps it, and the place asks for its ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BBAdSystemTest {
    /**
     * Holds each request as path, "?" and form body, so served() can look for a body parameter
     * such as ad_type=17.
     */
    private final java.util.List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
    private MockWebServer server;
    /**
     * Set by each test before init and read on the server's thread, hence volatile.
     */
    private volatile String bannerAds;

    /**
     * Builds one ad JSON with id "9" plus the ident, shown in this app's own package and open to
     * the given userType.
     */
    private String ad(String ident, String userType) {
        return "{\"id\":\"9" + ident + "\",\"ident\":\"" + ident + "\",\"adType\":\"ad\",\"openType\":\"1\","
                + "\"openUrl\":\"http://127.0.0.1:8080/landing\",\"image\":\"http://127.0.0.1:8080/" + ident + ".png\","
                + "\"showApps\":\"" + App.get().packName + "\",\"regionCountry\":\"中国\",\"appName\":\"Shop " + ident + "\","
                + "\"appKey\":\"com.other." + ident + "\",\"showNum\":\"-1\",\"dlNetType\":\"2\",\"userType\":\"" + userType + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        Locale.setDefault(Locale.CHINA);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body can be read only once, so it is kept for both the record and the
                // ad_type check.
                String body = request.getBody().readUtf8();
                seen.add(path + "?" + body);
                if (path.endsWith("get_ad_switch")) {
                    return json("{\"status\":\"1\",\"data\":{\"ad\":{\"banner\":\"1\"},\"media\":{\"banner\":\"1\"},"
                            + "\"thirdAd\":{},\"pay\":{},\"inspire\":{}}}");
                }
                // Only the list request for place 17 gets the test's ads; other places fall
                // through to status 0.
                if (path.endsWith("get_ad_list") && body.contains("ad_type=17")) {
                    return json("{\"status\":\"1\",\"data\":{\"ad\":" + bannerAds + ",\"common\":[],\"specage\":[]}}");
                }
                return json("{\"status\":\"0\"}");
            }
        });
        server.start();
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Polls for up to 60 seconds, idling the main looper, until place 17 has data; it returns an
     * empty string on timeout.
     */
    private String bannerAdAfterStart() throws Exception {
        AdManager.getInstance().init();
        String data = "";
        for (long end = System.currentTimeMillis() + 60000; data.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            data = BBAdSystemPao.getADData("17");
        }
        return data;
    }

    private boolean served(String what) {
        for (String p : seen) {
            if (p.contains(what)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bannerPlace_getsItsAdFromTheServer() throws Exception {
        bannerAds = "[" + ad("a1", "0") + "]";

        ADMediaBean media = new Gson().fromJson(bannerAdAfterStart(), ADMediaBean.class);

        assertEquals("a1", media.getIdent());
        assertEquals("Shop a1", media.getAppName());
        assertEquals("ad", media.getAdType());
    }

    @Test
    public void adsForPayingUsersOnly_areSkippedForOthers() throws Exception {
        // The userType 2 ad comes first, so picking b2 shows that it was passed over, not just
        // that the first entry was taken.
        bannerAds = "[" + ad("vip", "2") + "," + ad("b2", "0") + "]";

        ADMediaBean media = new Gson().fromJson(bannerAdAfterStart(), ADMediaBean.class);

        assertEquals("b2", media.getIdent());
    }

    @Test
    public void adOutsideItsShowPlace_isNotOffered() throws Exception {
        // Swaps the app's package in showApps for another one, so the ad is not meant for this
        // app.
        bannerAds = "[" + ad("a1", "0").replace(App.get().packName, "com.some.other.app") + "]";
        AdManager.getInstance().init();
        // Waits until the place-17 list was actually requested, then gives the reply 500 ms and a
        // looper idle to be handled, so the empty result is not just a late reply.
        for (long end = System.currentTimeMillis() + 60000; !served("ad_type=17") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(served("ad_type=17"));
        assertEquals("", BBAdSystemPao.getADData("17"));
    }
}
