/*
 * Drives the DebugSystem plugin and the debug library it sits on through Robolectric, from app
 * start to the console screens and the logs behind them. Tests that need the console start the app
 * through StoredTestModeApp, which stores the forced test mode before onCreate, and then follow
 * the start to Main with StartDriver. On Main they find the console button, tap it open and read
 * the pages through adapters and view trees. The remaining tests switch the mode in the running
 * process or leave it off. tearDown resets the stored switch, both plugin log lists and the
 * library manager, so no test inherits another's mode or entries.
 */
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
import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.debug.core.DebugTestSupport;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;
import com.ralbetec.jalnoren.debug.core.ui.activity.NetworkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * The DebugSystem plugin as the app registers it (manifest plugin_DebugSystem): the console button,
 * its console and the logs it keeps. This build's DEBUG meta-data is false, so the plugin is on
 * only with the stored forced test mode.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSystemTest {
    /**
     * Runs before every test so the plugins' SDK setup has happened, as it would have after the
     * splash screen.
     */
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @After
    public void tearDown() {
        // Stored switch off again; the plugin-only tests below rely on it being off unless they
        // set it themselves.
        SettingConfig.getInstance().setOpenDebugModel(false);
        // The log lists are singletons shared across tests, so leftover entries would break the
        // index-0 and size checks below.
        LogAppManager.INSTANCE.getLogs().clear();
        LogNetworkManager.INSTANCE.getLogs().clear();
        // Resets the debug library's manager; the download tests make the same call to run without
        // its test mode.
        com.ralbetec.jalnoren.debug.base.DebugSystemManager.init(null, null, null);
    }

    /**
     * Null when no console button was added to the activity's layout, which the release-build test
     * asserts.
     */
    private static View consoleButton(Activity activity) {
        return activity.findViewById(R.id.rel_tag);
    }

    /** The first view of the type in the tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order depth-first search: the view itself is checked before its children, and the
        // first match in child order wins; null if the subtree has none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app with the forced test mode stored before it starts, where SettingConfig reads it. */
    public static class StoredTestModeApp extends App {
        /**
         * Runs at the application's creation, before any activity starts.
         */
        @Override
        public void onCreate() {
            // stored as the console's switch stores it; the new process then reads it again
            SettingConfig.getInstance().setOpenDebugModel(true);
            // Drops the cached singleton so the next getInstance builds a new one that reads the
            // value just stored, as a fresh process would.
            ReflectionHelpers.setStaticField(SettingConfig.class, "instance", null);
            super.onCreate();
        }
    }

    /** The app, started with the stored test mode (StoredTestModeApp), followed to Main. */
    private static StartDriver startWithStoredTestMode() {
        // Marks the privacy agreement accepted and permissions as already requested so the start
        // does not stop on those screens before Main.
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        StartDriver d = new StartDriver();
        d.start(StartDriver.launcherIntent());
        // On failure the message is the driver's log of every start step, one per line.
        assertTrue(String.join("\n", d.log), d.top() instanceof Main);
        return d;
    }

    /** The texts of every row of a list, also those scrolled out of its view. */
    private static List<String> rows(androidx.recyclerview.widget.RecyclerView list) {
        // Creates and binds a holder for every adapter position instead of reading the list's
        // children, so rows a RecyclerView never laid out are included too; one row can add
        // several texts.
        List<String> texts = new ArrayList<>();
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.addAll(DebugTestSupport.texts(row.itemView));
        }
        return texts;
    }

    /** Taps a console button four times (the hidden gesture) and follows the app to the console it opens. */
    private static Activity openConsole(StartDriver d, View consoleButton) {
        // findViewById also returns the view itself when its own id matches, so both the
        // ConsoleLayout and an activity root work here.
        View tag = consoleButton.findViewById(R.id.rel_tag);
        // Four ACTION_DOWN events with the same zero times make up the gesture; no ACTION_UP is
        // sent.
        for (int i = 0; i < 4; i++) {
            tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        // Lets the driver start whatever activity the gesture launched, so top() is the console.
        d.follow();
        return d.top();
    }

    @Test
    @Config(application = StoredTestModeApp.class)
    public void storedTestModeShowsTheConsoleButtonOnMainThatOpensTheConsoleTabs() {
        // Main's decor view is searched because the plugin adds its ConsoleLayout to the window,
        // not to Main's own layout.
        StartDriver d = startWithStoredTestMode();
        ConsoleLayout button = find(d.top().getWindow().getDecorView(), ConsoleLayout.class);
        assertNotNull("console button on Main", button);

        Activity console = openConsole(d, button);
        assertTrue(String.valueOf(console), console instanceof ConsoleActivity);
        ViewPager pager = console.findViewById(R.id.tab_vp);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        // The app-info tab is checked at index 0; the rest are checked only as a set, so their
        // order can change.
        assertEquals("应用信息", titles.get(0));
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("应用日志", "统计日志", "广告日志",
                "网络日志", "游戏日志", "广告管理", "插件功能", "SDK日志", "自媒体日志", "路由相关")));
        // the route tab sends a route of the app's own protocol
        pager.setCurrentItem(titles.size() - 1);
        // Drains the main looper so the selected page is created and attached before its views are
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.EditText) console.findViewById(R.id.et_route)).setText("jalnoren://base/getPackageName");
        console.findViewById(R.id.btn_send).performClick();
        String result = ((android.widget.TextView) console.findViewById(R.id.tv_result)).getText().toString();
        // A correct route answer contains the package name, so a match means the route reached the
        // app's getPackageName handler.
        assertTrue(result, result.contains(console.getPackageName()));
    }

    @Test
    @Config(application = StoredTestModeApp.class)
    public void storedTestModeListsThePluginsDebugPagesInTheLibraryConsoleOnMain() {
        StartDriver d = startWithStoredTestMode();
        // The library's own ConsoleLayout, a different class from the plugin's ConsoleLayout used
        // above.
        View button = find(d.top().getWindow().getDecorView(), com.ralbetec.jalnoren.debug.core.ui.widget.ConsoleLayout.class);
        assertNotNull("debug library's console button on Main", button);

        Activity console = openConsole(d, button);
        assertTrue(String.valueOf(console), console instanceof com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity);
        List<String> pages = DebugTestSupport.texts(console.findViewById(com.ralbetec.jalnoren.debug.core.R.id.rv_funs));
        // Only these three page names are required; the list may hold more.
        assertTrue(pages.toString(), pages.containsAll(java.util.Arrays.asList("休息相关", "WebView", "帐号相关")));
    }

    @Test
    @Config(application = StoredTestModeApp.class)
    public void storedTestModeRecordsTheAppsRequestsOnTheNetworkPage() throws Exception {
        // ParentCenterServer is used because the parent center sends its Main-time request there.
        MockWebServer server = ParentCenterServer.start();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Every request gets the same status-0 body, so all the start's requests succeed
                // without a queue of responses.
                return new MockResponse().setBody("{\"status\":\"0\"}");
            }
        });
        try {
            StartDriver d = startWithStoredTestMode();
            String base = server.url("/").toString();
            // the parent center asks its time limits when Main is created
            String parentCenter = base + "ParentsTime/getList";
            // the log is copied under its lock: the start's other requests add to it meanwhile
            for (long end = System.currentTimeMillis() + 60000; new ArrayList<>(DebugNetworkManager.INSTANCE.getLogs()).stream()
                    .noneMatch(group -> parentCenter.equals(group.getUrl())) && System.currentTimeMillis() < end; ) {
                // Each pass drains the main looper and waits 50 ms, up to 60 seconds; a timeout
                // shows up as the failed contains check below.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Activity console = openConsole(d, find(d.top().getWindow().getDecorView(),
                    com.ralbetec.jalnoren.debug.core.ui.widget.ConsoleLayout.class));
            // lin_net opens the library's network page.
            console.findViewById(com.ralbetec.jalnoren.debug.core.R.id.lin_net).performClick();
            d.follow();
            assertTrue(String.valueOf(d.top()), d.top() instanceof NetworkActivity);
            // rows reads every request, even those scrolled off the page.
            List<String> shown = rows(d.top().findViewById(com.ralbetec.jalnoren.debug.core.R.id.rv_network));
            // the app's requests at start (rest settings, bus icon, the parent center ...) on the page
            assertTrue(shown.toString(), shown.contains(parentCenter));

            // and on the console's network tab
            d.top().finish();
            // Both library screens are closed and the driver returns to Main before the plugin's
            // console is opened from its button.
            console.finish();
            d.follow();
            ConsoleActivity tabs = (ConsoleActivity) openConsole(d, find(d.top().getWindow().getDecorView(), ConsoleLayout.class));
            ViewPager pager = tabs.findViewById(R.id.tab_vp);
            // Index 4 is the network tab, and the title check below confirms it.
            pager.setCurrentItem(4);
            assertEquals("网络日志", pager.getAdapter().getPageTitle(4));
            List<String> tab = new ArrayList<>();
            // The tab's list fills later, so its rows are read again every 20 ms, up to 60
            // seconds.
            for (long end = System.currentTimeMillis() + 60000; !tab.contains(parentCenter) && System.currentTimeMillis() < end; ) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
                tab = rows(tabs.findViewById(R.id.rv_network));
            }
            assertTrue(tab.toString(), tab.contains(parentCenter));
        } finally {
            // Stops the server even when an assertion fails.
            ParentCenterServer.stop(server);
        }
    }

    @Test
    public void releaseBuildWithoutStoredModeShowsNoButtonAndKeepsNoLogs() {
        // No StoredTestModeApp here, so the app runs with the mode off.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(consoleButton(activity));

        DebugSystemPao.sendAppLog(Log.ERROR, null, "tag", "not kept");
        // With the mode off, sendAppLog keeps nothing.
        assertTrue(LogAppManager.INSTANCE.getLogs().isEmpty());
    }

    @Test
    public void appLogsAndNetworkRequestsReachTheConsoleLogs() throws Exception {
        // The mode is switched on in the running process, without a restart.
        SettingConfig.getInstance().setOpenDebugModel(true);
        DebugSystemPao.sendAppLog(Log.WARN, null, "Pay", "order sent");
        // The only log kept is at index 0 because tearDown cleared the list.
        assertEquals("order sent", LogAppManager.INSTANCE.getLogs().get(0).getMsg());

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        server.start();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The plugin's interceptor is added to the builder before build(), so the client
            // records its calls.
            DebugSystemPao.addLoggingInterceptor(builder);
            try (Response response = builder.build().newCall(new Request.Builder().url(server.url("/api")).build()).execute()) {
                assertEquals("{\"ok\":1}", response.body().string());
            }
        } finally {
            server.shutdown();
        }
        // Exactly one entry: the single GET to /api.
        assertEquals(1, LogNetworkManager.INSTANCE.getLogs().size());
        com.jalnoren.plugin.debugsystem.bean.HttpGroup group = LogNetworkManager.INSTANCE.getLogs().get(0);
        // The recorded state for this completed request is 1.
        assertEquals(1, group.getState());
        assertEquals("GET", group.getMethod());
        assertEquals("{\"ok\":1}", group.getResponseContent());
    }
}
