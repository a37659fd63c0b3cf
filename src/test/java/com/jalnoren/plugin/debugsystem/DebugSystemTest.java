package com.jalnoren.plugin.debugsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.plugins.pao.DebugSystemPao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The DebugSystem plugin as the app registers it (manifest plugin_DebugSystem): the console button,
 * its console and the logs it keeps. This build's DEBUG meta-data is false, so the plugin is on
 * only with the stored forced test mode.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSystemTest {

    @After
    public void tearDown() {
        SettingConfig.getInstance().setOpenDebugModel(false);
        LogAppManager.INSTANCE.getLogs().clear();
        LogNetworkManager.INSTANCE.getLogs().clear();
    }

    private static View consoleButton(Activity activity) {
        return activity.findViewById(R.id.rel_tag);
    }

    @Test
    public void storedTestModeShowsTheConsoleButtonThatOpensTheConsoleTabs() {
        SettingConfig.getInstance().setOpenDebugModel(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = consoleButton(activity);
        assertNotNull(button);

        for (int i = 0; i < 4; i++) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ConsoleActivity.class.getName(), next.getComponent().getClassName());

        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, next).setup().get();
        ViewPager pager = console.findViewById(R.id.tab_vp);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertEquals("应用信息", titles.get(0));
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("应用日志", "统计日志", "广告日志",
                "网络日志", "游戏日志", "广告管理", "插件功能", "SDK日志", "自媒体日志", "路由相关")));
        // the route tab sends a route of the app's own protocol
        pager.setCurrentItem(titles.size() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.EditText) console.findViewById(R.id.et_route)).setText("jalnoren://base/getPackageName");
        console.findViewById(R.id.btn_send).performClick();
        String result = ((android.widget.TextView) console.findViewById(R.id.tv_result)).getText().toString();
        assertTrue(result, result.contains(console.getPackageName()));
    }

    @Test
    public void releaseBuildWithoutStoredModeShowsNoButtonAndKeepsNoLogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(consoleButton(activity));

        DebugSystemPao.sendAppLog(Log.ERROR, null, "tag", "not kept");
        assertTrue(LogAppManager.INSTANCE.getLogs().isEmpty());
    }

    @Test
    public void appLogsAndNetworkRequestsReachTheConsoleLogs() throws Exception {
        SettingConfig.getInstance().setOpenDebugModel(true);
        DebugSystemPao.sendAppLog(Log.WARN, null, "Pay", "order sent");
        assertEquals("order sent", LogAppManager.INSTANCE.getLogs().get(0).getMsg());

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        server.start();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            DebugSystemPao.addLoggingInterceptor(builder);
            try (Response response = builder.build().newCall(new Request.Builder().url(server.url("/api")).build()).execute()) {
                assertEquals("{\"ok\":1}", response.body().string());
            }
        } finally {
            server.shutdown();
        }
        assertEquals(1, LogNetworkManager.INSTANCE.getLogs().size());
        com.jalnoren.plugin.debugsystem.bean.HttpGroup group = LogNetworkManager.INSTANCE.getLogs().get(0);
        assertEquals(1, group.getState());
        assertEquals("GET", group.getMethod());
        assertEquals("{\"ok\":1}", group.getResponseContent());
    }
}
