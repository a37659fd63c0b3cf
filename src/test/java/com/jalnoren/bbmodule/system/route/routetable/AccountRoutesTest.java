/*
 * Drives the game's account routes in a fully started app. StartDriver launches the app,
 * AccountTestEnv serves canned account replies by path and records the requests, and
 * Cocos2dxHelper records what is sent to the game. The first test logs in by SMS, opens the logout
 * dialog through a route and confirms it. The second points the pay client at a local
 * MockWebServer, opens the pay route, chooses a scan method and lets the delayed confirm run. It
 * then expects a user refresh and a user-info callback to the game.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.payview.PayViewTest;
import com.jalnoren.plugin.payview.activity.PayMethodActivity;
import com.jalnoren.start.StartDriver;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.jalnoren.R;
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness;
import com.ralbetec.jalnoren.account.jalnoren.login.LogoutDialog;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.pay.http.api.PayApiClient;
import com.ralbetec.jalnoren.pay.http.huawei.PayHttpManagerTest;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import kotlin.Unit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The game's account/* routes from a started app. */
@RunWith(RobolectricTestRunner.class)
public class AccountRoutesTest {

    @Test
    public void showLogout_confirmLogsTheUserOutAtTheServer() throws Exception {
        new StartDriver().start(StartDriver.launcherIntent());
        AccountTestEnv.start();
        // Registered before the login call so that /account/login answers with this user.
        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("1", "2002", "13500000000"));
        // A one-element array, so the lambda can set a flag without needing a reassignable local.
        boolean[] loggedIn = {false};
        // Kotlin function types need Unit.INSTANCE returned; the second callback's argument is
        // ignored.
        LoginBusiness.INSTANCE.smsLogin("13500000000", "111111", () -> {
            loggedIn[0] = true;
            return Unit.INSTANCE;
        }, m -> Unit.INSTANCE);
        // Blocks until the first callback has run, so the routes below see a logged-in user.
        AccountTestEnv.await(() -> loggedIn[0]);

        assertTrue(PlatformSystem.openProtocol("jalnoren://account/showLogout?{\"text1\":\"退出登录\",\"text2\":\"确定退出吗\"}", "1")
                .contains("\"code\":1"));
        // The route opens the dialog directly, so Robolectric's latest dialog is the one to check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof LogoutDialog && dialog.isShowing());
        Thread.sleep(600); // the dialog ignores taps within 500 ms of the last one
        dialog.findViewById(R.id.tv_confirm).performClick();

        // After confirming, the local state is logged out and the server has received a logout
        // whose body carries the phone.
        assertFalse(AccountManager.get().isLogin());
        assertTrue(AccountTestEnv.request("/account/logout").getBody().readUtf8().contains("phone=13500000000"));
    }

    @Test
    public void showPay_paidOrder_refreshesTheUserAndTellsTheGame() throws Exception {
        // Built with the test helper from the same code_url the order reply returns and the
        // device's android id, so the pay_sign below matches that pair.
        final String sign = PayHttpManagerTest.md5("code_url=weixin://wxpay/q1", String.valueOf(AiolosAnalytics.get().getAndroidId(null)));
        MockWebServer payServer = new MockWebServer();
        // Answers by path suffix: the payment method list, order creation and order confirm;
        // anything else gets 404.
        payServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("Channel/AppPayment/getList")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"type_code\":\"WechatNativePay\","
                            + "\"provider_code\":\"WechatNativePay\",\"payment_channel_id\":8,\"umName\":\"扫码\"}]}");
                }
                if (path.endsWith("Order/Pay/createOrder")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"order_no\":\"N1\",\"order\":\"C1\",\"type_code\":\"WechatNativePay\","
                            + "\"provider_code\":\"WechatNativePay\",\"pay_data\":{\"code_url\":\"weixin://wxpay/q1\"},\"pay_sign\":\"" + sign + "\"}]}");
                }
                if (path.endsWith("Order/Pay/confirm")) {
                    // status is a number here but a string in the other replies, so both forms
                    // must be accepted.
                    return new MockResponse().setBody("{\"status\":1,\"data\":[{\"order_status\":1}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        payServer.start();
        // Set before the app starts, and cleared in finally so later tests use the default pay
        // base again.
        System.setProperty(PayApiClient.BASE_URL_PROPERTY, payServer.url("/").toString());
        try {
            AccountTestEnv.start();
            // Registered before start so that every user refresh returns this user's phone.
            AccountTestEnv.REPLIES.put("/account/check_user", AccountTestEnv.loginReply("1", "1009", "13600000000"));
            StartDriver driver = new StartDriver();
            driver.start(StartDriver.launcherIntent());

            assertTrue(PlatformSystem.openProtocol("jalnoren://account/showPay?{\"payPlansId\":\"vip1\",\"payPlansPrice\":\"9.9\","
                    + "\"paySuccessTip\":\"ok\",\"payPlansName\":\"会员\"}", "1").contains("\"code\":1"));
            // follow moves the driver onto the activity the route started, which top then returns.
            driver.follow();
            PayMethodActivity pay = (PayMethodActivity) driver.top();
            // The method list arrives from the server asynchronously, so the click waits until the
            // label is rendered.
            AccountTestEnv.await(() -> PayViewTest.findText(pay, "扫码") != null);
            PayViewTest.findText(pay, "扫码").performClick();
            // the pay server confirms the scanned order
            AccountTestEnv.await(() -> PayViewTest.findText(pay, "请扫码支付") != null);
            // the 10 s confirm is posted right after the qrcode reply, from the network thread
            AccountTestEnv.await(() -> {
                // idleFor moves the main looper clock on by 10 s so the delayed confirm runs. It
                // repeats inside await because the post comes from the network thread and may not
                // be queued yet on the first pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                return pay.isFinishing();
            });
            driver.follow();

            // A paid order is expected to refresh the user at the server.
            assertNotNull(AccountTestEnv.request("/account/check_user"));
            AccountTestEnv.await(() -> heard() != null);
            assertTrue(String.valueOf(heard()), heard() != null && heard().contains("13600000000"));
        } finally {
            System.clearProperty(PayApiClient.BASE_URL_PROPERTY);
            payServer.shutdown();
        }
    }

    /**
     * Returns the first message sent to the game that names the user-info callback, or null while
     * none has arrived.
     */
    private static String heard() {
        for (String message : Cocos2dxHelper.received()) {
            if (message.contains("PARENT_CENTER_USER_INFO_CHANGE_CALLBACK")) return message;
        }
        return null;
    }
}
