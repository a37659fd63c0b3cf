/*
 * Drives the plugin registered as "WeChatPay" through IWeChatPay and records each IWeChatPayView
 * callback as a text event. A purchase made before initPresenter has no view to report to. After
 * the view is set, checkWeChatPay and a second purchase must produce exactly "check:false" and
 * then one "fail:" event.
 */
package com.jalnoren.plugin.wechatpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.interfaces.IWeChatPay;
import com.jalnoren.plugins.interfaces.pay.IWeChatPayView;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The legacy WeChat pay plugin as the app registers it: no WeChat here, no pay channel loaded. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    @Test
    public void withoutWeChatNothingIsPaid() throws InterruptedException {
        // A plain activity is set up and resumed before the plugin is fetched and used.
        Robolectric.buildActivity(Activity.class).setup();
        IWeChatPay plugin = (IWeChatPay) BBPluginManager.get().getPlugin("WeChatPay");
        List<String> events = new ArrayList<>();
        // Called before initPresenter; the final count of two events requires that this early call
        // reports nothing to the view set afterwards.
        plugin.purchase("vip1", "会员", "{}");
        plugin.initPresenter(new IWeChatPayView() {
            public void onCheckWeChatPay(boolean available) {
                events.add("check:" + available);
            }

            public void onPurchaseSuccess(String productID) {
                events.add("success");
            }

            public void onPurchaseFail(String message) {
                events.add("fail:" + message);
            }

            public void onPurchaseCancel() {
                events.add("cancel");
            }
        });
        plugin.checkWeChatPay();
        plugin.purchase("vip1", "会员", "{}");
        // without a loaded channel it fails at once; with one, the order cannot reach a pay server,
        // which a worker thread finds in real time
        for (long end = System.currentTimeMillis() + 60_000; events.size() < 2 && System.currentTimeMillis() < end; ) {
            // Each pass runs the queued main-looper tasks and sleeps 10 ms of real time so that
            // work finished on other threads can post back. The loop stops at two events or after
            // 60 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("check:false", events.get(0));
        assertTrue(events.get(1).startsWith("fail:"));
        // Checked after the loop, so a third event, such as a second fail or a success, also fails
        // the test.
        assertEquals(2, events.size());
    }
}
