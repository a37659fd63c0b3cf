/*
 * Checks the interface-cache interceptor inside an OkHttp client against a mock server. The first
 * reply is stored per URL and form parameters. A later identical request sends the stored
 * content's MD5, and when the server answers with a matching MD5 and an empty body, the cached
 * content is served. Three queued replies and three recorded requests match up in order.
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnoren.utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class InterfaceCacheTest {

    /**
     * The URL is the same every time and only the position field differs, so cache entries differ
     * only by their parameters.
     */
    private static Request post(MockWebServer server, String value) {
        return new Request.Builder().url(server.url("/v4/get_ad_list"))
                .post(new FormBody.Builder().add("position", value).build()).build();
    }

    @Test
    public void replyIsCachedPerUrlAndParams_andServedWhenTheServerMd5Matches() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first reply is the body to cache, with a ServiceMd5 that does not match that body's
        // MD5.
        server.enqueue(new MockResponse().setHeader("ServiceMd5", "new").setBody("{\"ads\":1}"));
        // The second reply has an empty body and the stored content's MD5, so the interceptor is
        // expected to answer from its cache.
        server.enqueue(new MockResponse().setHeader("ServiceMd5", MD5.MD5Encode("{\"ads\":1}")).setBody(""));
        server.enqueue(new MockResponse().setBody("other"));
        server.start();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(InterfaceCacheManger.get().getInterceptor()).build();

        Request first = post(server, "1");
        assertEquals("{\"ads\":1}", client.newCall(first).execute().body().string());
        String url = first.url().toString();
        String paramMd5 = InterfaceCacheUtil.getParamVerifyMd5FromRequest(first);
        // The cache is not assumed to be filled when execute returns, so the test polls every 100
        // ms for up to 60 s until it holds the body.
        for (long end = System.currentTimeMillis() + 60_000;
             !"{\"ads\":1}".equals(InterfaceCacheManger.get().getInterfaceCacheContent(url, paramMd5)) && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }

        assertEquals("{\"ads\":1}", client.newCall(post(server, "1")).execute().body().string());
        // Position 2 has no cache entry, so the server's body passes through unchanged.
        assertEquals("other", client.newCall(post(server, "2")).execute().body().string());

        // In request order: no ClientMd5 while the cache is empty, the cached body's MD5 on the
        // repeat, and none for the new parameters.
        assertNull(server.takeRequest().getHeader("ClientMd5"));
        assertEquals(MD5.MD5Encode("{\"ads\":1}"), server.takeRequest().getHeader("ClientMd5"));
        assertNull(server.takeRequest().getHeader("ClientMd5"));
        server.shutdown();
    }
}
