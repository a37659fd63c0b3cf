/*
 * Brings up one MockWebServer and the account SDK the first time start runs. On every run it
 * re-points the SDK at the current test's application, clears REPLIES and drains requests left
 * over from earlier tests. Tests then fill REPLIES by path and call SDK code. They use await to
 * pump the main looper until callbacks arrive, and request to pull what the server received. start
 * must come before any REPLIES.put, because it clears the map.
 */
package com.ralbetec.jalnoren.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.jalnoren.account.core.AccountConfig;
import com.ralbetec.jalnoren.account.core.AccountHelper;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountHelper;
import com.ralbetec.jalnoren.account.mamale.MamaleAccountHelper;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.persist.core.PersistHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Starts the account SDK once per test sandbox the way the app and the account plugin do
 * (ModuleManager.init, PersistHelper.init, AnalysisHelper.init, AccountHelper.init, JalnorenAccountHelper.init, MamaleAccountHelper.init, initAccountData), against a local server standing in for the account
 * server: replies by path, set by each test.
 */
public final class AccountTestEnv {
    /**
     * Full request path (including any query string, since getPath is matched exactly) to reply
     * body; read by the dispatcher on the server's own thread, hence concurrent; a path with no
     * entry gets 404.
     */
    public static final Map<String, String> REPLIES = new ConcurrentHashMap<>();
    /**
     * Null until the first start; static, so every later test in the same JVM reuses this server
     * and its port.
     */
    public static MockWebServer server;

    public static synchronized void start() throws Exception {
        // The server, the base-url property and the SDK init run only while server is null, that
        // is, once, although start runs before every test.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String body = REPLIES.get(request.getPath());
                    return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
                }
            });
            server.start();
            // The server's root url is published under the jalnoren.account.baseUrl system
            // property before any of the account init below runs.
            System.setProperty("jalnoren.account.baseUrl", server.url("/").toString());
            // the app's start: module manager and persist module first, then the account SDK
            ModuleManager.init(RuntimeEnvironment.getApplication());
            PersistHelper.init();
            AnalysisHelper.init();
            if (!ModuleManager.contain("SDK_AccountManager")) {
                // else the app's start (the account plugin) has started the SDK already
                AccountHelper.INSTANCE.init(RuntimeEnvironment.getApplication(), null);
                JalnorenAccountHelper.INSTANCE.init(false);
                MamaleAccountHelper.INSTANCE.init();
            }
        }
        // Robolectric gives each test a new application: the SDK follows it, as after a restart
        Application app = RuntimeEnvironment.getApplication();
        // Re-run on every call with the current application, because Robolectric replaces it per
        // test and the static SDK would otherwise keep the first one.
        ModuleManager.init(app);
        AccountConfig.INSTANCE.setApp(app);
        JalnorenAccountManager.get().initAccountData();
        REPLIES.clear();
        // A 1 ms wait returns null once the queue is empty, which ends the drain; without it,
        // request() in a later test could return an earlier test's call.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) {
            // drop requests of earlier tests
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition, idles the main looper, then sleeps 20 ms, for at most 60 s. Timing
        // out is silent, and the caller's assertions report it. The final idle runs whatever was
        // posted after the last check.
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next request the server got on this path. */
    public static RecordedRequest request(String path) throws InterruptedException {
        RecordedRequest r;
        // Requests are taken in arrival order and those on other paths are discarded for good.
        // Each wait lasts up to 60 s, and null is returned once a wait times out.
        while ((r = server.takeRequest(60, TimeUnit.SECONDS)) != null) {
            if (path.equals(r.getPath())) return r;
        }
        return null;
    }

    /** The parent-center settings every user info from the server holds. */
    private static final String SETTINGS = "\"setting_type\":\"0\",\"time_setting\":{\"everyday\":{\"use_time\":30,\"rest_time\":10},"
            + "\"workday\":{\"use_time\":30,\"rest_time\":10},\"weekend\":{\"use_time\":30,\"rest_time\":10}},"
            + "\"rest_reminder\":{\"night\":{\"status\":\"0\",\"getup_time\":\"07:00\",\"sleep_time\":\"21:00\"},"
            + "\"alarm\":{\"status\":\"0\",\"brush_time\":\"20:30\",\"eat_time\":\"12:00\",\"lunch_time\":\"13:00\"},\"sitting\":{\"status\":\"0\"}}";

    /** A login reply as the account server sends it: status 1 and one login info of the code. */
    public static String loginReply(String code, String accountId, String phone) {
        // Example: loginReply("1", "1001", "13800000000") gives a userinfo with account_id "1001",
        // account_sign "s-1001" and that phone. The tests use code "1" for a login, "2" for the
        // limit case and "0" for an expired check.
        return "{\"status\":1,\"info\":\"\",\"data\":[{\"code\":\"" + code + "\",\"msg\":\"\",\"userinfo\":[{\"account_id\":\""
                + accountId + "\",\"account_sign\":\"s-" + accountId + "\",\"account_sign_type\":\"md5\",\"phone\":\"" + phone
                + "\",\"user_baby\":[]," + SETTINGS + "}],\"ucenter\":[]}]}";
    }

    private AccountTestEnv() {
    }
}
