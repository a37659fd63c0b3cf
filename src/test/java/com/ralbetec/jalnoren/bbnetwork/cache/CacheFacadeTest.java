/*
 * Tests the response file cache behind NetworkManager's clients. In the first test, a POST reply
 * with a ServiceMd5 header is stored, and the repeat request sends that md5 as ClientMd5. The
 * server's empty reply then yields the cached body. In the second test, five 7 MB files in the
 * cache directory make one new write evict only the oldest file. Cache writes finish on their own
 * schedule, so await polls a condition for up to 60 s before the assertions run.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class CacheFacadeTest {
    interface Api {
        @FormUrlEncoded
        @POST
        Call<String> list(@Url String url, @Field("id") String id);
    }

    private static void init() {
        // what the app does at start
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls every 50 ms until the condition holds or 60 s pass. It never fails by itself: a
     * timeout shows up only through the assertions that follow.
     */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; !condition.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
    }

    @Test
    public void unchangedReplyIsServedFromFileCache() throws Exception {
        init();
        MockWebServer server = new MockWebServer();
        String md5 = MD5.md5("[1,2,3]");
        // The first reply has a body and the MD5 of that body. The second reply has an empty body
        // but the same md5, so "[1,2,3]" on the second call can only come from the cache.
        server.enqueue(new MockResponse().setBody("[1,2,3]").addHeader("ServiceMd5", md5));
        server.enqueue(new MockResponse().setBody("").addHeader("ServiceMd5", md5));
        server.start();
        String url = server.url("/cache/list").toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", "9");
        // The sign is computed over the same id=9 the form field sends. Together with the URL, it
        // is the key that the wait below looks up.
        String sign = CacheFacade.getInstance().signParams(params);
        Api api = NetworkManager.createString(Api.class);

        assertEquals("[1,2,3]", api.list(url, "9").execute().body());
        // The wait ensures the first reply is stored before the second request goes out; otherwise
        // the second call could miss the cache.
        await(() -> !CacheFacade.getInstance().get(url, sign).isEmpty());
        String second = api.list(url, "9").execute().body();

        assertEquals("[1,2,3]", second);
        // Nothing is cached before the first request, so it carries no ClientMd5.
        assertEquals(null, server.takeRequest().getHeader("ClientMd5"));
        RecordedRequest request = server.takeRequest();
        assertEquals(md5, request.getHeader("ClientMd5"));
        server.shutdown();
    }

    @Test
    public void oversizedCacheLosesItsOldestFiles() throws Exception {
        init();
        // The five files total 35 MB. old[i] was last modified (10 - i) minutes ago: old0 is 10
        // minutes old and old4 is 6, so old0 is the oldest.
        File dir = new File(FileCache.CACHE_DIR);
        dir.mkdirs();
        File[] old = new File[5];
        for (int i = 0; i < old.length; i++) {
            old[i] = new File(dir, "old" + i);
            try (RandomAccessFile file = new RandomAccessFile(old[i], "rw")) {
                file.setLength(7 * 1024 * 1024L);
            }
            old[i].setLastModified(System.currentTimeMillis() - (10 - i) * 60_000L);
        }

        FileCache.getInstance().writeContent(new CacheEntry("http://127.0.0.1/trim", "x"), "body");
        // The single write is expected to trim only the oldest file: old0 is gone, and old1 and
        // the newer files stay.
        await(() -> !old[0].exists());

        assertFalse(old[0].exists());
        assertTrue(old[1].exists());
        // The large files are removed so they do not count against the cache in later tests.
        for (File file : old) {
            file.delete();
        }
    }
}
