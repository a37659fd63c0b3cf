/*
 * Tests the JalnoRenPay front end: choosing a platform factory from manifest meta-data, launching
 * WeChat with the order's fields, reporting a missing WeChat app, and running an Alipay order
 * through a substituted PayTask. Results go to the listener set on JalnoRenPay.with(activity) and
 * are collected in results. WeChat's answer is fed in through PayGlobalController.requestHandler,
 * as the entry activity would. tearDown exits pay for the activity so the global controller's
 * state is released before the next test.
 */
package com.ralbetec.jalnoren.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ralbetec.jalnoren.pay.alipay.AliPayCall;
import com.ralbetec.jalnoren.pay.alipay.AliPayFactory;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.ralbetec.jalnoren.pay.internal.PayResult;
import com.ralbetec.jalnoren.pay.wechat.WeChatFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JalnoRenPayTest {
    /**
     * Each field of this order is expected to reach WeChat as a _wxapi_payreq_ intent extra.
     */
    private static final String WECHAT_ORDER = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"100\",\"sign\":\"s1\"}";
    private Activity activity;
    /**
     * Filled by the pay listener; the Alipay test polls it until the result arrives.
     */
    private final List<PayResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test so the controller state tied to this activity is released.
        JalnoRenPay.with(activity).exit(activity, () -> { });
    }

    @Test
    public void factoryComesFromMetaDataAndAbsentTypeDoesNotStart() {
        assertTrue(AbstractPlatformFactory.factory(activity, PayType.WECHAT) instanceof WeChatFactory);
        assertTrue(AbstractPlatformFactory.factory(activity, PayType.ALIPAY) instanceof AliPayFactory);
        // OPPO has no factory in the meta-data, so the lookup gives null and start() returns false
        // instead of throwing.
        assertNull(AbstractPlatformFactory.factory(activity, PayType.OPPO));
        assertFalse(JalnoRenPay.with(activity).payType(PayType.OPPO).params("{}").start());
    }

    @Test
    public void wechatPayReachesWeChatWithOrderParamsAndResultIsConverted() throws Exception {
        FakeWeChatApp.install(activity);
        // Works only because FakeWeChatApp installed the package first; otherwise the SDK reports
        // WeChat as missing, as in the next test.
        assertTrue(start(PayType.WECHAT, WECHAT_ORDER));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        Bundle extras = intent.getExtras();
        assertEquals("wx1", extras.getString("_wxapi_payreq_appid"));
        assertEquals("p1", extras.getString("_wxapi_payreq_partnerid"));
        assertEquals("pre1", extras.getString("_wxapi_payreq_prepayid"));
        // The order's "package" field travels under the packagevalue key.
        assertEquals("Sign=WXPay", extras.getString("_wxapi_payreq_packagevalue"));
        assertEquals("s1", extras.getString("_wxapi_payreq_sign"));

        // WeChat answers "cancelled" through JalnoRenWXPayEntryActivity
        Map<String, String> resp = new HashMap<>();
        // Error code "-2" is WeChat's cancel answer and must convert to status 3.
        resp.put("err_code", "-2");
        PayGlobalController.getInstance().requestHandler(PayType.WECHAT, resp);
        assertEquals(3, results.get(0).getStatus());
    }

    @Test
    public void wechatMissingIsReportedAsNotInstalled() {
        // start() still returns true without WeChat installed; the failure comes through the
        // listener as status 10 and code -999, and no activity is started.
        assertTrue(start(PayType.WECHAT, WECHAT_ORDER));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(10, results.get(0).getStatus());
        assertEquals(-999, results.get(0).getCode());
    }

    @Test
    public void alipayHandsOrderStringToPayTaskAndConvertsItsAnswer() throws Exception {
        // Obtained the same way start() would obtain it; its converter is registered on the
        // controller so the PayTask answer is turned into a PayResult.
        AliPayFactory factory = (AliPayFactory) AbstractPlatformFactory.factory(activity, PayType.ALIPAY);
        // Only sets the type and listener; start() is not called because the payment is driven
        // directly through AliPayCall.
        JalnoRenPay.with(activity).payType(PayType.ALIPAY).setOnPaymentListener(r -> results.add((PayResult) r));
        PayGlobalController.getInstance().setConverterAdapter(factory.resultConverter());
        final List<String> orders = new ArrayList<>();
        // stands in for the Alipay app: records the order and answers "paid"
        PayTask task = new PayTask(activity) {
            @Override
            public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
                orders.add(orderInfo);
                Map<String, String> answer = new HashMap<>();
                answer.put("resultStatus", "9000");
                return answer;
            }
        };
        // getPayTask is overridden to return the stub, so no Alipay app is needed.
        new AliPayCall(activity) {
            @Override
            public PayTask getPayTask() {
                return task;
            }
        }.call(factory.params().build("app_id=2021&sign=abc"));
        // The pay call runs off the test thread; the loop sleeps and drains the main looper until
        // a result arrives or 60 seconds pass.
        for (long end = System.currentTimeMillis() + 60_000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[app_id=2021&sign=abc]", orders.toString());
        // The "9000" answer must convert to status 1.
        assertEquals(1, results.get(0).getStatus());
    }

    /**
     * Shared path for the WeChat tests: set type, params and the recording listener, then start.
     */
    private boolean start(PayType payType, String params) {
        return JalnoRenPay.with(activity).payType(payType).params(params)
                .setOnPaymentListener(r -> results.add((PayResult) r)).start();
    }
}
