/*
 * Tests the world pay server flow against a MockWebServer whose dispatcher answers three endpoints
 * by path suffix: the channel list, order creation and pay confirmation. Every other path gets
 * 404. The dispatcher reads the order fragment and paySign fields when each request arrives, so a
 * test sets them before calling pay; it also keeps the confirm bodies it receives for checking.
 * setUp points PayApiClient at the server through a system property before JalnoRenPayHttpApi is
 * initialized. Each test then loads channels, starts a pay with a RecordingCallback, and pumps the
 * main looper through await until the expected events appear.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;

import com.ralbetec.jalnoren.pay.FakeWeChatApp;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.IPayQrcodeCallback;
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayServer;
import com.ralbetec.jalnoren.pay.http.api.PayApiClient;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

/**
 * The world pay server flow (channels, order, confirm) against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHttpManagerTest {
    /**
     * Given to the pay config as the android id and used as the key in md5, so a sign computed
     * here matches the one the app checks against.
     */
    private static final String ANDROID_ID = "android-1";
    private MockWebServer server;
    /**
     * Filled on the server's dispatch thread as each confirm arrives; tests read it only after
     * awaiting serverSuccess.
     */
    private final List<String> confirmBodies = new ArrayList<>();
    /**
     * Put into the createOrder reply as is; if left null it is written as the text null, so tests
     * that reach createOrder set it first.
     */
    private String paySign;
    /**
     * Default QR order fragment, overwritten by some tests. The nonce carries spaces, yet the
     * first test signs it as nonce=n and expects success, so the sign check must see the value
     * without them.
     */
    private String order = "\"type_code\":\"WechatNativePay\",\"provider_code\":\"WechatNativePay\","
            + "\"pay_data\":{\"code_url\":\"weixin://wxpay/q1\",\"nonce\":\" n \"}";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Four channels are served, but the first test expects three back in the same
                // order: the Other entry is left out, and Alipay gets a name even though its entry
                // has no umName.
                if (path.endsWith("Channel/AppPayment/getList")) {
                    return json("{\"status\":\"1\",\"data\":["
                            + "{\"type_code\":\"WechatNativePay\",\"provider_code\":\"WechatNativePay\",\"payment_channel_id\":8,\"umName\":\"扫码\"},"
                            + "{\"type_code\":\"Alipay\",\"provider_code\":\"Alipay\",\"payment_channel_id\":2},"
                            + "{\"type_code\":\"WechatPay\",\"provider_code\":\"WechatPay\",\"payment_channel_id\":1},"
                            + "{\"type_code\":\"Other\",\"provider_code\":\"Other\",\"payment_channel_id\":3}]}");
                }
                // Replies with order_no N1 and order C1; the confirm bodies are later checked for
                // C1, so the confirm carries the order field and not order_no.
                if (path.endsWith("Order/Pay/createOrder")) {
                    return json("{\"status\":\"1\",\"data\":[{\"order_no\":\"N1\",\"order\":\"C1\"," + order
                            + ",\"pay_sign\":\"" + paySign + "\"}]}");
                }
                // Status is a number here but the string "1" in the other replies, and the tests
                // expect both forms to count as success.
                if (path.endsWith("Order/Pay/confirm")) {
                    confirmBodies.add(request.getBody().readUtf8());
                    return json("{\"status\":1,\"data\":[{\"order_status\":1}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set before initialize and cleared in tearDown, since each test starts a new server on
        // its own port; server.url("/") gives that server's base URL.
        System.setProperty(PayApiClient.BASE_URL_PROPERTY, server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalnoRenPayHttpApi.initialize(new PayHttpConfig.Builder(activity).setPayServer(PayServer.WORLD)
                .setAppId("1001").setChannel("test").setAndroidId(ANDROID_ID).build());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before the server shuts down, so a later test never reads a stopped server's
        // address.
        System.clearProperty(PayApiClient.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void channelsThenQrcodeOrderIsConfirmedByServer() throws Exception {
        List<PayChannelBean> channels = loadChannels();
        assertEquals(3, channels.size());
        assertEquals(PayType.WECAHT_QRCODE, channels.get(0).getPayType());
        assertEquals("扫码", channels.get(0).getChannelName());
        assertEquals("支付宝", channels.get(1).getChannelName());

        // the server signs the order as the app checks it: md5(base64(sorted k=v&..) + androidId + salt)
        paySign = md5("code_url=weixin://wxpay/q1&nonce=n", ANDROID_ID);
        // The pay runs asynchronously, so its events are awaited below instead of checked at once.
        RecordingCallback callback = pay(PayType.WECAHT_QRCODE);
        await(() -> callback.events.contains("qrcode:weixin://wxpay/q1"));
        // the 10 s confirm is posted right after the qrcode reply, from the network thread
        await(() -> {
            // Moves the Robolectric clock on 10 s at every poll, so the confirm fires on the first
            // poll after the network thread has posted it, however late that post comes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return callback.events.contains("serverSuccess");
        });
        // The qrcode URL is taken from pay_data, then success follows, then serverSuccess after
        // the confirm reply's order_status 1.
        assertEquals("[qrcode:weixin://wxpay/q1, success, serverSuccess]", callback.events.toString());
        assertTrue(confirmBodies.get(0).contains("\"orderNum\":\"C1\""));
    }

    @Test
    public void wechatOrderGoesToWeChatAndIsConfirmedAfterPaid() throws Exception {
        FakeWeChatApp.install(activity);
        loadChannels();
        order = "\"type_code\":\"WechatPay\",\"provider_code\":\"WechatPay\",\"pay_data\":{\"appid\":\"wx1\","
                + "\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\","
                + "\"timestamp\":\"100\",\"sign\":\"s1\"}";
        // Worked sign: the pay_data keys sorted by name give appid, noncestr, package, partnerid,
        // prepayid, sign, timestamp, joined as k=v pairs with &.
        paySign = md5("appid=wx1&noncestr=n1&package=Sign=WXPay&partnerid=p1&prepayid=pre1&sign=s1&timestamp=100", ANDROID_ID);
        RecordingCallback callback = pay(PayType.WECHAT);
        // The WeChat order starts an activity, and its prepayid extra must be the pre1 from
        // pay_data.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("pre1", shadowOf(activity).getNextStartedActivity().getStringExtra("_wxapi_payreq_prepayid"));

        // WeChat answers "paid" to JalnoRenWXPayEntryActivity, which hands it to the controller
        Map<String, String> resp = new HashMap<>();
        resp.put("err_code", "0");
        // An err_code of 0 handed to requestHandler as the WeChat reply; the test expects it to
        // lead to success and then to a confirm request.
        PayGlobalController.getInstance().requestHandler(PayType.WECHAT, resp);
        // Runs the main looper 3 s ahead, so a confirm delayed after the paid reply can fire
        // before the await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> callback.events.contains("serverSuccess"));
        // Unlike the QR flow there is no qrcode event; the WeChat order reports only success and
        // serverSuccess.
        assertEquals("[success, serverSuccess]", callback.events.toString());
        assertTrue(confirmBodies.get(0).contains("\"orderNum\":\"C1\""));
    }

    @Test
    public void orderWithWrongSignFails() throws Exception {
        loadChannels();
        // No upper-case hex MD5 equals this value, so the order's sign check fails.
        paySign = "BAD";
        RecordingCallback callback = pay(PayType.WECAHT_QRCODE);
        await(() -> !callback.events.isEmpty());
        // The whole sequence is one fail event with code 3; no success or server callback follows
        // a failed check.
        assertEquals("[fail:3:校验订单失败]", callback.events.toString());
    }

    @Test
    public void leavingPayAfterAQrcodeOrderEndsCleanly() throws Exception {
        loadChannels();
        paySign = md5("code_url=weixin://wxpay/q1&nonce=n", ANDROID_ID);
        RecordingCallback callback = pay(PayType.WECAHT_QRCODE);
        // Waits for the QR code so exit runs with the order already made; the test has no
        // assertion and passes as long as exit returns without throwing.
        await(() -> callback.events.contains("qrcode:weixin://wxpay/q1"));
        // the QR session holds no SDK pay instance; leaving pay must pass over it
        JalnoRenPayHttpApi.exit(activity, () -> { });
    }

    @Test
    public void qrcodeListWhoseOrdersAllFailReportsTheFailure() throws Exception {
        loadChannels();
        paySign = "BAD";
        // Two QR goods under the same bad sign. The list call reports code 2, not the 3 of the
        // single pay, and gives only one fail event for both orders.
        List<PayBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PayBean payBean = new PayBean();
            payBean.setPayType(PayType.WECAHT_QRCODE);
            payBean.setGoodsId("vip" + i);
            list.add(payBean);
        }
        QrcodeRecordingCallback callback = new QrcodeRecordingCallback();
        JalnoRenPayHttpApi.payForQrCodeList(activity, list, callback);
        await(() -> !callback.events.isEmpty());
        assertEquals("[fail:2:校验订单失败]", callback.events.toString());
    }

    @Test
    public void qrcodeOrderWithoutCodeUrlFails() throws Exception {
        loadChannels();
        // an empty code_url reaches the QR code start, a missing one stops at the order
        String[][] cases = {{"\"code_url\":\"\",\"nonce\":\"n\"", "code_url=&nonce=n", "[fail:2:二维码参数为空]"},
                {"\"nonce\":\"n\"", "nonce=n", "[fail:3:params is null]"}};
        // Each case holds the pay_data fields, the string the sign covers and the expected events.
        // The empty code_url is still signed as code_url= and passes the check, so it fails later
        // with code 2; the missing one fails with code 3.
        for (String[] c : cases) {
            order = "\"type_code\":\"WechatNativePay\",\"provider_code\":\"WechatNativePay\",\"pay_data\":{" + c[0] + "}";
            paySign = md5(c[1], ANDROID_ID);
            // A new callback for each case, so each case's events are compared on their own even
            // though the server and the api stay the same.
            RecordingCallback callback = pay(PayType.WECAHT_QRCODE);
            await(() -> !callback.events.isEmpty());
            assertEquals(c[2], callback.events.toString());
        }
    }

    @Test
    public void payTypeWithoutChannelFails() {
        // No channels are loaded here and VIVO is not in the served list. The failure is checked
        // right after pay with no await, so it must be reported before pay returns.
        RecordingCallback callback = pay(PayType.VIVO);
        assertEquals("[fail:2:支付渠道数据为空]", callback.events.toString());
    }

    /**
     * onFail adds nothing, so a channel failure leaves result empty; await then runs its full 60 s
     * and an empty list is returned.
     */
    private List<PayChannelBean> loadChannels() {
        List<PayChannelBean> result = new ArrayList<>();
        JalnoRenPayHttpApi.getPayChannel(activity, new IGetChannelCallback() {
            @Override
            public void onSuccess(List<PayChannelBean> channelBeans) {
                result.addAll(channelBeans);
            }

            @Override
            public void onFail(String message) {
            }
        });
        await(() -> !result.isEmpty());
        return result;
    }

    /**
     * Returns at once with goods id vip1; the callback's events fill in later.
     */
    private RecordingCallback pay(PayType payType) {
        PayBean payBean = new PayBean();
        payBean.setPayType(payType);
        payBean.setGoodsId("vip1");
        RecordingCallback callback = new RecordingCallback();
        JalnoRenPayHttpApi.pay(activity, payBean, callback);
        return callback;
    }

    /** The pay server's sign: md5(base64(signStr) + key + salt), upper-case hex. */
    public static String md5(String signStr, String key) throws Exception {
        String text = Base64.getEncoder().encodeToString(signStr.getBytes(StandardCharsets.UTF_8)) + key + "YOUR_SIGN_SALT";
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02X keeps leading zeros, so byte 0x0a becomes 0A and the sign is always 32
            // upper-case hex characters.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static MockResponse json(String body) {
        // Every dispatcher reply goes out as JSON through this helper.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static void await(BooleanSupplier condition) {
        // Polls for up to 60 s, each pass running pending main-looper tasks and then sleeping 10
        // ms. On timeout or interruption it just returns, so the assertion after it is what
        // reports the problem.
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Records each callback as one string, e.g. a failure with code 3 becomes fail:3:message, so
     * tests compare the whole sequence through events.toString().
     */
    static class RecordingCallback implements IPayCallback {
        final List<String> events = new ArrayList<>();

        public void onSuccess() {
            events.add("success");
        }

        public void onFail(int code, String message) {
            events.add("fail:" + code + ":" + message);
        }

        public void onCancel() {
            events.add("cancel");
        }

        public void onServerSuccess() {
            events.add("serverSuccess");
        }

        public void onServerFail(String errorJson) {
            events.add("serverFail:" + errorJson);
        }

        public void onQrcode(PayType payType, String qrcodeUrl) {
            events.add("qrcode:" + qrcodeUrl);
        }
    }

    static class QrcodeRecordingCallback extends RecordingCallback implements IPayQrcodeCallback {
        /**
         * The list form records only the count, e.g. qrcodes:2 for two codes.
         */
        public void onQrcode(List<Pair<PayType, String>> qrcodes) {
            events.add("qrcodes:" + qrcodes.size());
        }

        /**
         * Routes a single code to the interface's default method instead of RecordingCallback's
         * version, so it is not added directly as a qrcode: entry.
         */
        @Override
        public void onQrcode(PayType payType, String qrcodeUrl) {
            IPayQrcodeCallback.super.onQrcode(payType, qrcodeUrl);
        }
    }
}
