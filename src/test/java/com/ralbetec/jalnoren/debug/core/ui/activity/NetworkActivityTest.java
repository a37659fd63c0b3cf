/*
 * Exercises the network logging interceptor that the debug system adds to an OkHttp builder, and
 * the screen that lists recorded calls. Each test builds a client through client() and sends a
 * plain-text POST with body "a=1" to a local port. It then reads the first HttpGroup from
 * DebugNetworkManager's shared log list. A successful call must be recorded with state 1, its
 * method, request body and response. A refused connection must be recorded with state 2 and an
 * error, while the IOException still reaches the caller.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.DebugTestSupport;
import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    /**
     * The interceptor must be added to the builder before build(); a new client is made for every
     * call.
     */
    private static OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        DebugSystemManager.getDebugSystemControl().addLoggingInterceptor(builder);
        return builder.build();
    }

    /**
     * The "a=1" body is what the recorded request parameters are later compared against.
     */
    private static Request post(String url) {
        return new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), "a=1")).build();
    }

    @Test
    public void recordedCall_isListedWithDetails() throws Exception {
        DebugTestSupport.setup(true);
        // Port 0 lets the system pick a free port, which is read back from getAddress() when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            // Passing the exact body length sends a fixed-length response of five bytes rather
            // than a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hello";
        // The response is closed by try-with-resources, and the finally block stops the server
        // even if the body assertion fails.
        try (Response response = client().newCall(post(url)).execute()) {
            assertEquals("hello", response.body().string());
        } finally {
            server.stop(0);
        }
        // get(0) relies on setup leaving this call as the first entry in the shared list.
        HttpGroup call = DebugNetworkManager.INSTANCE.getLogs().get(0);
        assertEquals(1, call.getState());
        assertEquals("POST", call.getMethod());
        assertEquals("a=1", call.getRequestParameters());
        assertEquals("hello", call.getResponseContent());

        // Built without an intent; the list is filled from the same shared log list checked above.
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.findViewById(R.id.rv_network);
        // The row shows the full URL including the chosen port, so the same url string is searched
        // for.
        assertTrue(DebugTestSupport.texts(rv).contains(url));
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        List<String> contents = Arrays.asList(detail.getStringArrayExtra("contents"));
        // Detail lines are label-prefixed strings; the response body and method must appear with
        // their labels exactly as quoted.
        assertTrue(contents.toString(), contents.contains("请求结果:hello"));
        assertTrue(contents.toString(), contents.contains("请求方式:POST"));
    }

    @Test
    public void failedCall_isRecordedAsErrorAndRethrown() throws Exception {
        DebugTestSupport.setup(true);
        // Binding and then stopping the server yields a port that nothing listens on, so the
        // connect is refused quickly instead of timing out.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        server.stop(0);
        try {
            client().newCall(post("http://127.0.0.1:" + port + "/gone")).execute();
            // Reached only if execute() returns normally, which would mean the failure was
            // swallowed.
            fail("connection should be refused");
        } catch (IOException expected) {
            // rethrown unchanged by the interceptor
        }
        HttpGroup call = DebugNetworkManager.INSTANCE.getLogs().get(0);
        assertEquals(2, call.getState());
        // The first error text starts with "chain.proceed:", showing the failure was caught around
        // the call that proceeds down the chain.
        assertTrue(call.getErrors().toString(), call.getErrors().get(0).startsWith("chain.proceed:"));
    }
}
