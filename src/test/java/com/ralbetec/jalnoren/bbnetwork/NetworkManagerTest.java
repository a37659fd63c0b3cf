/*
 * Runs NetworkManager's Retrofit clients against a local MockWebServer. The tests cover common
 * headers (Base64 JSON plus an MD5 sign over it and a salt), redirects that keep those headers,
 * the http-to-https upgrade with a pinned certificate for kids-app paths, the header-info string,
 * and how BBResponseObserver separates success from failure. setUp sets the module manager and app
 * context before the server starts. tearDown clears the init callback and the common-header
 * callback, because later tests reuse the same default instance and must start without them.
 */
package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    interface Api {
        @GET
        Call<String> get(@Url String url);

        @GET
        Observable<Response<String>> getResponse(@Url String url);
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // what the app does at start
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Both header hooks are set back to null here so a callback installed by one test does not
        // leak into the next.
        NetworkManager.init(null);
        NetworkManager.getInstance().setCommonHeaders(null);
        server.shutdown();
    }

    /**
     * Header values are Base64 (NO_WRAP) of UTF-8 JSON, and this turns one back into a JSONObject
     * for field checks.
     */
    private static JSONObject decode(String base64) throws Exception {
        return new JSONObject(new String(Base64.decode(base64, Base64.NO_WRAP), "UTF-8"));
    }

    @Test
    public void commonHeadersAreSignedAndSent() throws Exception {
        // The init callback adds only app_key. The channel and app_id asserted below are filled in
        // by the manager itself.
        NetworkManager.init(map -> map.put("app_key", "key1"));
        server.enqueue(new MockResponse().setBody("ok"));

        String body = NetworkManager.createString(Api.class).get(server.url("/api/list").toString()).execute().body();

        assertEquals("ok", body);
        RecordedRequest request = server.takeRequest();
        String data = request.getHeader("CommonHeaderData");
        JSONObject json = decode(data);
        assertEquals("key1", json.getString("app_key"));
        assertEquals("official", json.getString("channel"));
        assertEquals("jalnoren", json.getString("app_id"));
        // The sign is the MD5 of the exact Base64 header string with the salt appended, so any
        // change to the encoded data changes the sign.
        assertEquals(MD5.md5(data + "YOUR_HEADER_SIGN_SALT"), request.getHeader("CommonHeaderSign"));
        assertEquals("md5", request.getHeader("CommonHeaderSignType"));
        // User-Agent must start with the application's package name followed by "_".
        assertTrue(request.getHeader("User-Agent").startsWith(RuntimeEnvironment.getApplication().getPackageName() + "_"));
        // No setCommonHeaders callback is set in this test, so ClientHeaderInfo is absent. Compare
        // headerInfoForGameCarriesEncodedClientInfo, where it appears once the callback is set.
        assertNull(request.getHeader("ClientHeaderInfo"));
    }

    @Test
    public void redirectIsFollowedOnceWithHeaders() throws Exception {
        // The 302 carries an absolute Location on the same server, so the server records two
        // requests. The second must still carry CommonHeaderData, which shows the headers are
        // added to the redirected request as well.
        server.enqueue(new MockResponse().setResponseCode(302).addHeader("Location", server.url("/target").toString()));
        server.enqueue(new MockResponse().setBody("moved"));

        String body = NetworkManager.createString(Api.class).get(server.url("/start").toString()).execute().body();

        assertEquals("moved", body);
        assertEquals("/start", server.takeRequest().getPath());
        RecordedRequest second = server.takeRequest();
        assertEquals("/target", second.getPath());
        assertTrue(second.getHeader("CommonHeaderData").length() > 0);
    }

    @Test
    public void relativeRedirectIsFollowed() throws Exception {
        // A Location of "/target" alone must resolve against the URL of the first request.
        server.enqueue(new MockResponse().setResponseCode(302).addHeader("Location", "/target"));
        server.enqueue(new MockResponse().setBody("moved"));

        String body = NetworkManager.createString(Api.class).get(server.url("/start").toString()).execute().body();

        assertEquals("moved", body);
        assertEquals("/start", server.takeRequest().getPath());
        assertEquals("/target", server.takeRequest().getPath());
    }

    @Test
    public void kidsAppHttpUrlIsSentOverHttps() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("secure"));
        // A separately named instance is used so the default client stays untouched. It trusts the
        // server through the certificate's PEM bytes.
        INetwork network = NetworkManager.getInstance("net_test_https")
                .addConverterFactory(ScalarsConverterFactory.create()).useDefaultConfig()
                .setSslSocketFactory(new ByteArrayInputStream(cert.certificatePem().getBytes("UTF-8")));

        // The URL is http and has a doubled slash. The server seeing https and "/kids-app/ping"
        // proves that the client both upgraded the scheme and collapsed the slash before sending.
        String url = "http://127.0.0.1:" + server.getPort() + "/kids-app//ping";
        String body = network.create(Api.class).get(url).execute().body();

        assertEquals("secure", body);
        RecordedRequest request = server.takeRequest();
        assertEquals("https", request.getRequestUrl().scheme());
        assertEquals("/kids-app/ping", request.getPath());
    }

    @Test
    public void headerInfoForGameCarriesEncodedClientInfo() throws Exception {
        INetwork network = NetworkManager.getInstance();
        network.setCommonHeaders(map -> map.put("uid", "7"));

        // With a null argument, getHeaderInfo still returns a JSON string holding the data, the
        // sign and the client info.
        JSONObject info = new JSONObject(network.getHeaderInfo(null));

        String data = info.getString("CommonHeaderData");
        assertEquals(MD5.md5(data + "YOUR_HEADER_SIGN_SALT"), info.getString("CommonHeaderSign"));
        assertEquals("official", decode(data).getString("channel"));
        String client = info.getString("ClientHeaderInfo");
        // ClientHeaderInfo is "0" followed by Base64 JSON of the setCommonHeaders map. For
        // example, uid "7" decodes from substring(1).
        assertTrue(client.startsWith("0"));
        assertEquals("7", decode(client.substring(1)).getString("uid"));
    }

    @Test
    public void responseObserverSplitsSuccessAndHttpFailure() throws Exception {
        // Two replies are queued in order: 200 with "fine" for /a, then 500 with "boom" for /b.
        server.enqueue(new MockResponse().setBody("fine"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        List<String> results = new ArrayList<>();
        BBResponseObserver<String> observer = new BBResponseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                results.add("ok:" + data);
            }

            @Override
            public void onFail(Response<String> data, Throwable e) {
                results.add("fail:" + e.getMessage());
            }
        };
        Api api = NetworkManager.createString(Api.class);

        // The results list is read right after subscribing, so the test relies on each call
        // reaching the observer before subscribe returns.
        api.getResponse(server.url("/a").toString()).subscribe(observer);
        api.getResponse(server.url("/b").toString()).subscribe(observer);
        // Nothing is expected to listen on port 1, so this call fails to connect. The failure
        // message starts with "-999_", whereas the HTTP 500 above is reported with its status code
        // as the prefix.
        api.getResponse("http://127.0.0.1:1/closed").subscribe(observer);

        assertEquals("ok:fine", results.get(0));
        assertEquals("fail:500_resopnse error", results.get(1));
        assertTrue(results.get(2).startsWith("fail:-999_"));
    }
}
