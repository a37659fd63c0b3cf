/*
 * Checks that the purchase dictionary manager fetches its list from a local MockWebServer and
 * keeps it only when the reply's status is "1". setUp starts the server and blanks the stored
 * dictionary key, and tearDown stops the server. Replies are handled asynchronously. Each test
 * therefore first waits for the recorded request, then either polls the main looper until the
 * result lands or waits for the server's replies before reading the cache.
 */
package com.jalnoren.plugin.parentcenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.plugin.parentcenter.bean.InAppOrderDetailBean;
import com.jalnoren.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The purchase dictionary from the parent-center server (a local MockWebServer): kept only when the reply succeeds. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseDictTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = ParentCenterServer.start();
        // Overwrites anything an earlier test stored under the key, so every test starts from the
        // same state.
        SpUtil.putString(InAppPurchaseDictManager.purchaseDictKey, "");
    }

    @After
    public void tearDown() throws Exception {
        ParentCenterServer.stop(server);
    }

    /**
     * Polls every 20 ms for up to 60 s and idles the Robolectric main looper each round, so
     * callbacks posted there run. On timeout it returns quietly and leaves the assertions to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSuccessfulReplyIsCachedAndHandedOn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"ident\":\"01002\",\"name\":\"职业馆\"}]}"));
        InAppPurchaseDictManager manager = new InAppPurchaseDictManager();
        // A one-element array because a lambda can only capture effectively final locals; it stays
        // null until the callback fires.
        final Object[] got = new Object[1];
        manager.requestDict(list -> {
            got[0] = list;
            // The callback is a Kotlin function type, so the Java lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        // takeRequest blocks until the request reaches the server, but the reply may still be
        // unprocessed, hence the wait that follows.
        assertEquals("/Goods/getGoodsDict", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        waitFor(() -> got[0] != null);
        List<InAppOrderDetailBean> cached = manager.getCachedDict();
        assertEquals(new InAppOrderDetailBean("01002", "职业馆"), cached.get(0));
        // The callback receives a list equal to the cached one, compared by content rather than
        // identity.
        assertEquals(cached, got[0]);
    }

    @Test
    public void aFailedReplyLeavesNothingCached() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"data\":[{\"ident\":\"01002\",\"name\":\"职业馆\"}]}"));
        new InAppPurchaseDictManager().refreshDict();
        server.takeRequest(60, TimeUnit.SECONDS);
        ParentCenterServer.awaitReplies();
        // A fresh manager can only see what was persisted, so null here means the status-0 reply
        // stored nothing.
        assertNull(new InAppPurchaseDictManager().getCachedDict());
    }
}
