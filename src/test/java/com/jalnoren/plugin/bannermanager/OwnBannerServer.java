/*
 * Serves the ad backend from a MockWebServer. The constructor installs a dispatcher and points the
 * app's base URL system property at the server. startAndWait starts the ad manager and polls the
 * own-ad system until the place's data matches the fill flag. shutdown clears the property and
 * stops the server. The dispatcher answers the switch request with the banner switched on, the
 * list request for the given place with one ad or empty lists depending on fill, and every other
 * request with status 0. Set fill before startAndWait, since both the answer and the wait
 * condition read it.
 */
package com.jalnoren.plugin.bannermanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugin.babybusad.OwnAdServer;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.UrlUtil;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Test support: a local ad server whose own-ad list for one place holds one app ("Shop a1"). */
public class OwnBannerServer {
    private final MockWebServer server = new MockWebServer();
    /** false: the place's list comes back empty (no fill). */
    public volatile boolean fill = true;

    public OwnBannerServer(final String place) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The form body is read once here, then matched for the place's ad_type field,
                // either followed by "&" or at the very end.
                String body = request.getBody().readUtf8();
                if (request.getPath().endsWith("get_ad_switch")) {
                    return json("{\"status\":\"1\",\"data\":{\"ad\":{\"banner\":\"1\",\"welcomeInsertState\":\"1\"},\"media\":{\"banner\":\"1\",\"welcomeRe\":\"1\"},"
                            + "\"thirdAd\":{},\"pay\":{},\"inspire\":{}}}");
                }
                if (request.getPath().endsWith("get_ad_list") && body.contains("ad_type=" + place + "&") || body.endsWith("ad_type=" + place)) {
                    if (!fill) {
                        return json("{\"status\":\"1\",\"data\":{\"ad\":[],\"common\":[],\"specage\":[]}}");
                    }
                    // Landing and image URLs point back at this server, and showApps is this app's
                    // own package name, read when the request is answered.
                    return json("{\"status\":\"1\",\"data\":{\"ad\":[{\"id\":\"9a1\",\"ident\":\"a1\",\"adType\":\"ad\",\"openType\":\"1\","
                            + "\"openUrl\":\"" + server.url("/landing") + "\",\"image\":\"" + server.url("/a1.png") + "\","
                            + "\"showApps\":\"" + App.get().packName + "\",\"regionCountry\":\"中国\",\"appName\":\"Shop a1\","
                            + "\"appKey\":\"com.other.a1\",\"showNum\":\"-1\",\"dlNetType\":\"2\",\"userType\":\"0\","
                            + "\"closeType\":\"2\",\"offDuration\":\"5\"}],\"common\":[],\"specage\":[]}}");
                }
                return json("{\"status\":\"0\"}");
            }
        });
        server.start();
        // Set only after start(), because url() needs the bound port.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Starts the ad manager and waits (a busy machine may take long: at most 60 s) until the own-ad system holds the place's ad (or none). */
    public String startAndWait(String place) throws Exception {
        AdManager.getInstance().init();
        // The starting value keeps the loop running. With fill true, data starts empty and the
        // loop waits for non-empty data. With fill false, it starts as "?" and the loop waits for
        // getADData to return empty.
        String data = fill ? "" : "?";
        // Each round idles the main looper, sleeps 50 ms and re-reads. After 60 s it returns
        // whatever it has, so callers must check the result themselves.
        for (long end = System.currentTimeMillis() + 60000; data.isEmpty() == fill && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            data = BBAdSystemPao.getADData(place);
        }
        return data;
    }

    public void shutdown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        OwnAdServer.shutdown(server);
    }
}
