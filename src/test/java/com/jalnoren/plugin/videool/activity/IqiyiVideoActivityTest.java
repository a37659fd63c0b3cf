package com.jalnoren.plugin.videool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.adapter.VideoAdapter;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.CacheManager;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
public class IqiyiVideoActivityTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    private final MockWebServer server = new MockWebServer();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /** The server's address, taken once: a request that asks the server for it while it shuts down waits for its lock. */
    private volatile String base;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    @Test
    public void albumListPlaysThenGoesToTheNextAndIsCached() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                seen.add(path + "?" + body);
                if (path.endsWith("get_video_list")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":["
                            + "{\"video_id\":\"v1\",\"video_name\":\"One\",\"standby_url\":\"" + base + "s/v1.mp4\"},"
                            + "{\"video_id\":\"v2\",\"video_name\":\"Two\",\"standby_url\":\"" + base + "s/v2.mp4\"}]}");
                }
                if (path.endsWith("get_video_info")) {
                    String id = body.substring(body.indexOf('=') + 1);
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"ali_url\":\"" + base + "a/" + id + ".mp4\"}}");
                }
                return new MockResponse().setBody("video-bytes");
            }
        });
        serveOnWifi();

        VideoOlPao.toVideoPage("a1", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IqiyiVideoActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<IqiyiVideoActivity> controller =
                Robolectric.buildActivity(IqiyiVideoActivity.class, intent).setup();
        final IqiyiVideoActivity page = controller.get();
        final VideoAdapter adapter = (VideoAdapter) ((RecyclerView) page.findViewById(R.id.rv_video_list)).getAdapter();

        // the list arrives and the first video's address is asked for, then fetched into the cache
        waitFor(() -> seen.contains("/a/v1.mp4?"));
        assertEquals(2, adapter.getItemCount());
        assertTrue(seen.contains("/v4/get_video_list?album_id=a1&language=zh"));
        assertEquals(2, CacheManager.getInstance().getVideoList("a1").size());
        final VideoItemBean first = CacheManager.getInstance().getVideoList("a1").get(0);
        waitFor(() -> CacheManager.getInstance().isCached(first));

        // the video ends: the queue goes on to the next one, selected on the call. The player's
        // own failure on the test bytes moves the queue on too, whenever its worker reports it,
        // so the step is taken from where the queue stands.
        int playing = adapter.getSelectedPosition();
        page.onPlayStateChanged(true, Player.STATE_ENDED);
        assertEquals((playing + 1) % 2, adapter.getSelectedPosition());
        waitFor(() -> seen.contains("/v4/get_video_info?video_id=v2"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCategoryWithoutVideosShowsTheEmptyNotice() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("get_video_list")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"video_id\":\"v1\","
                            + "\"video_name\":\"One\",\"job_category\":\"doctor\",\"standby_url\":\"/s/v1.mp4\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        serveOnWifi();

        VideoOlPao.toVideoPage("a2", "pilot");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<IqiyiVideoActivity> controller =
                Robolectric.buildActivity(IqiyiVideoActivity.class, intent).setup();
        // the album is stored once its list has been handed to the screen
        waitFor(() -> CacheManager.getInstance().getVideoList("a2") != null);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tv_video_empty).getVisibility());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the cap only ends a wait that would never end. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; !condition.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /** Starts the local server as the app's base, with an empty video cache, on Wi-Fi. */
    private void serveOnWifi() throws Exception {
        server.start();
        base = server.url("/").toString();
        System.setProperty(UrlUtil.BASE_URL_KEY, base);
        Field cache = CacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
