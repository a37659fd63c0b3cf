/*
 * Checks that the facade entry points reach the plugins: game route strings passed to
 * PlatformSystem.openProtocol, and the Pao classes called from the app's pages. Each test first
 * brings the app to Main through StartDriver. Results are read from the Robolectric shadows of the
 * started activities, from request bodies recorded by a MockWebServer, or from account
 * repositories filled by the canned replies in AccountTestEnv.
 */
package com.jalnoren.plugins.pao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.payview.activity.SubscribeDetailForCNActivity;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.mamale.repository.LyAccountRepository;
import com.ralbetec.jalnoren.account.mamale.repository.LyLoginRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Facade calls of the game's routes and of the app's pages reach the plugins' members. */
@RunWith(RobolectricTestRunner.class)
public class FacadeCallsTest {

    @Test
    public void showVerify_opensTheParentalGate() {
        Activity main = new StartDriver().start(StartDriver.launcherIntent());

        // The route is a scheme URL with a JSON query; openProtocol answers with JSON, and
        // "code":1 shows the route was taken.
        assertTrue(PlatformSystem.openProtocol("jalnoren://business/showVerify?{\"kind\":2,\"place\":\"游戏\"}", "1")
                .contains("\"code\":1"));
        // The gate is started for a result from Main, so it is read from Main's shadow, not from
        // the application's.
        ShadowActivity.IntentForResult gate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VerifyActivity.class.getName(), gate.intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check against kind 2.
        assertEquals(2, gate.intent.getIntExtra(VerifyActivity.EXTRA_TYPE, 0));
        assertEquals("游戏", gate.intent.getStringExtra(VerifyActivity.EXTRA_TAG));
    }

    @Test
    public void requestAdList_asksTheAdServerForThePlace() throws Exception {
        final List<String> lists = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        // Answers every path. get_ad_switch gets a switch payload with banner and rest set to "1".
        // get_ad_list bodies are recorded. Every other request gets status "0".
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("get_ad_switch")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"ad\":{\"banner\":\"1\",\"rest\":\"1\"},"
                            + "\"media\":{},\"thirdAd\":{},\"pay\":{},\"inspire\":{}}}");
                }
                if (request.getPath().endsWith("get_ad_list")) {
                    // The body is read once as UTF-8 text; the requested place appears in it as
                    // "ad_type=17".
                    lists.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{\"status\":\"0\"}");
            }
        });
        server.start();
        // The app reads its base URL from this property. It is cleared in finally so that later
        // tests do not send to a stopped server.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
        try {
            new StartDriver().start(StartDriver.launcherIntent());
            // Starting at -1 makes the first pass of the loop always run.
            int before = -1;
            // the start's own request of the place, then no more (a busy machine may take long)
            for (long end = System.currentTimeMillis() + 60000; (before != count(lists, "ad_type=17") || before == 0) && System.currentTimeMillis() < end; ) {
                // The loop ends when two readings 600 ms apart agree and are not zero. For
                // example, counts 0, 0, 1, 1 end it with before = 1. If no request ever comes, it
                // ends after 60 s with before = 0.
                before = count(lists, "ad_type=17");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                Thread.sleep(300);
            }

            assertTrue(PlatformSystem.openProtocol("jalnoren://business/requestAdList?{\"type\":\"17\"}", "1").contains("\"code\":1"));
            // Steps the looper until the route's request raises the count above the settled value,
            // or 60 s pass.
            for (long end = System.currentTimeMillis() + 60000; count(lists, "ad_type=17") == before && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // Exactly one new request is allowed; the recorded bodies are printed on failure.
            assertEquals(lists.toString(), before + 1, count(lists, "ad_type=17"));
        } finally {
            System.clearProperty(UrlUtil.BASE_URL_KEY);
            server.shutdown();
        }
    }

    /**
     * Counts the bodies that contain the text anywhere; a body counts once however often the text
     * occurs in it, and an empty list gives 0.
     */
    private static int count(List<String> bodies, String field) {
        int n = 0;
        for (String body : bodies) {
            if (body.contains(field)) n++;
        }
        return n;
    }

    @Test
    public void pageFacades_reachPayViewParentCenterAndAccount() throws Exception {
        StartDriver driver = new StartDriver();
        Activity main = driver.start(StartDriver.launcherIntent());
        AccountTestEnv.start();

        // a mail's in-app link opens the parent center's web page
        assertFalse(ParentCenterPao.isInWebViewActivity());
        // Stands in for a mail's in-app link; follow() brings the started page up so that
        // driver.top() returns it.
        main.startActivity(new Intent(main, WebViewActivity.class).putExtra("web_activity", "about:blank"));
        driver.follow();
        assertTrue(String.valueOf(driver.top()), ParentCenterPao.isInWebViewActivity());

        // the parent center's subscription entry
        Activity page = driver.top();
        PayPao.gotoSubscribeDetail(page, "家长中心", null);
        // Started for a result from the web page, so it is read from that page's shadow.
        ShadowActivity.IntentForResult details = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SubscribeDetailForCNActivity.class.getName(), details.intent.getComponent().getClassName());
        // The request code must be the detail page's own REQUEST_CODE, or its result would not be
        // matched.
        assertEquals(SubscribeDetailForCNActivity.REQUEST_CODE, details.requestCode);
        assertEquals("家长中心", details.intent.getStringExtra(SubscribeDetailForCNActivity.FROM_KEY));

        // the LY account's purchases, as its server lists them at login
        AccountTestEnv.REPLIES.put("/ly/platform_info", "{\"status\":1,\"data\":[{\"platform_name\":\"ly\",\"platform_id\":\"p7\",\"res_domain\":\"\"}]}");
        AccountTestEnv.REPLIES.put("/ly/login", "{\"status\":1,\"data\":[{\"code\":\"1\",\"notice_code\":\"\",\"msg\":\"\","
                + "\"userinfo\":{\"id\":\"9\",\"ident\":\"u9\",\"name\":\"ly\",\"phone\":\"13300000000\",\"is_pwd\":\"1\"},"
                + "\"pay_list\":[{\"goods_id\":\"1\",\"good_ident\":\"P1\",\"status\":\"1\"}]}]}");
        // Both handlers are empty; the test waits for getPayList to be filled, not for the login
        // result.
        LyLoginRepository.INSTANCE.login("13300000000", "abc12345").subscribe(info -> { }, e -> { });
        AccountTestEnv.await(() -> LyAccountRepository.INSTANCE.getPayList() != null);
        try {
            // "P1" is in the stored pay list and "P2" is not, so only the first counts as paid.
            assertTrue(AccountPao.checkIsPaid("P1"));
            assertFalse(AccountPao.checkIsPaid("P2"));
        } finally {
            // In finally, so the LY login does not stay in memory even when an assertion fails.
            LyAccountRepository.INSTANCE.removeUserInfoData();
        }
    }
}
