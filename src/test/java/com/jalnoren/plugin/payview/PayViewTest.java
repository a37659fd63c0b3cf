/*
 * Runs a QR-code payment through PayPao.toPay against a MockWebServer whose dispatcher answers the
 * channel-list, order-creation and confirm paths. setUp points PayApiClient at the server through
 * a system property and starts the pay flow from a host activity. It then opens PayMethodActivity
 * from the captured intent and taps the scan row until the QR page shows. Each test then either
 * lets the delayed confirm run or cancels. Confirm bodies and the callback's codes collect in two
 * lists that the tests inspect.
 */
package com.jalnoren.plugin.payview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.plugin.payview.activity.PayMethodActivity;
import com.jalnoren.plugins.pao.PayPao;
import com.ralbetec.jalnoren.pay.http.api.PayApiClient;
import com.ralbetec.jalnoren.pay.http.huawei.PayHttpManagerTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/** PayPao.toPay through the PayView plugin: channels, QR order, server confirm or cancel (local pay server). */
@RunWith(RobolectricTestRunner.class)
public class PayViewTest {
    private MockWebServer server;
    /**
     * Holds the body of each confirm request, added from the server's dispatch thread.
     */
    private final List<String> confirms = new ArrayList<>();
    /**
     * Holds one requestCode:resultCode string for each callback from toPay.
     */
    private final List<String> results = new ArrayList<>();
    private PayMethodActivity payActivity;

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // The order reply's pay_sign is built here from the code_url and the device's Android id,
        // using the helper a pay test uses, so it matches the pay data in the reply.
        String sign = PayHttpManagerTest.md5("code_url=weixin://wxpay/q1", String.valueOf(AiolosAnalytics.get().getAndroidId(null)));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths are matched by suffix, so any prefix in front of them still routes.
                if (path.endsWith("Channel/AppPayment/getList")) {
                    return json("{\"status\":\"1\",\"data\":[{\"type_code\":\"WechatNativePay\",\"provider_code\":\"WechatNativePay\",\"payment_channel_id\":8,\"umName\":\"扫码\"}]}");
                }
                if (path.endsWith("Order/Pay/createOrder")) {
                    return json("{\"status\":\"1\",\"data\":[{\"order_no\":\"N1\",\"order\":\"C1\",\"type_code\":\"WechatNativePay\","
                            + "\"provider_code\":\"WechatNativePay\",\"pay_data\":{\"code_url\":\"weixin://wxpay/q1\"},\"pay_sign\":\"" + sign + "\"}]}");
                }
                if (path.endsWith("Order/Pay/confirm")) {
                    confirms.add(request.getBody().readUtf8());
                    return json("{\"status\":1,\"data\":[{\"order_status\":1}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // This is set before toPay below, the first call that can reach the server.
        System.setProperty(PayApiClient.BASE_URL_PROPERTY, server.url("/").toString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayPao.toPay(host, new PurchaseDataBean("会员", "vip1", "9.9", "ok", "test", "APP"),
                (requestCode, resultCode, data) -> results.add(requestCode + ":" + resultCode));
        // toPay starts the page for a result, so the intent is taken from the host's shadow and
        // started by hand.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        payActivity = Robolectric.buildActivity(PayMethodActivity.class, intent).setup().get();
        // Waits for the channel reply to render the scan row, and after the tap for the QR page.
        await(() -> findText("扫码") != null);
        findText("扫码").performClick();
        await(() -> findText("请扫码支付") != null);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(PayApiClient.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void qrcodePaidIsConfirmedAndReported() {
        // the 10 s confirm is posted right after the qrcode reply, from the network thread
        await(() -> {
            // Each pass moves main-looper time 10 s ahead, enough for the delayed confirm. Passes
            // repeat until a result arrives or await's 60 s run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return !results.isEmpty();
        });
        // Exactly one callback comes back, with result 1, after the confirm answered order_status
        // 1.
        assertEquals("[8888:1]", results.toString());
        // The confirm names the order C1 from the createOrder reply, not the order_no N1.
        assertTrue(confirms.get(0).contains("\"orderNum\":\"C1\""));
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void cancelledQrcodeIsNeverConfirmed() {
        findText("取消扫码支付").performClick();
        // 30 s of looper time is three times the confirm delay, so a confirm still scheduled would
        // have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("[8888:0]", results.toString());
        assertTrue(confirms.isEmpty());
    }

    private TextView findText(String text) {
        return findText(payActivity, text);
    }

    /** The visible text view with this text among the pay page's rows, or null. */
    public static TextView findText(Activity activity, String text) {
        // Only the direct children of the content view's first child are searched, not deeper
        // levels.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Hidden views are skipped, so a row still attached but not visible does not match.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static void await(BooleanSupplier condition) {
        // Polls every 10 ms for up to 60 s, idling the main looper first. It returns silently on
        // timeout or interrupt, so the caller's next assert or click is what fails.
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
