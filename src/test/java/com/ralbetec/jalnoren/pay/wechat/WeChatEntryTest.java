/*
 * Robolectric tests for the WeChat entry points. The first test sends a refresh broadcast while
 * the payment extras hold an app id, and expects an app-register broadcast in reply. The second
 * expects WXEntryActivity to start JalnoRenWXEntryActivity and finish. The third expects the pay
 * entry to finish when no paying app id was put. PayGlobalController is shared through
 * getInstance, so it is released after every test to keep one test's extras out of the next.
 */
package com.ralbetec.jalnoren.pay.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.FakeWeChatApp;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.ralbetec.jalnoren.shopping.wxapi.WXEntryActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The WeChat components the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {
    /**
     * PayGlobalController's state outlives a single test because it is reached through
     * getInstance. It is released after each test because payEntryWithoutPayingAppFinishes expects
     * no paying app id.
     */
    @After
    public void tearDown() {
        PayGlobalController.getInstance().release();
    }

    @Test
    public void wechatRefreshBroadcastRegistersThePayingAppId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeWeChatApp.install(app);
        // The app id stored under WeChatPayParams.KEY_APPID is the one the refresh broadcast is
        // expected to lead to registering.
        PayGlobalController.getInstance().putExtras(Collections.<String, Object>singletonMap(WeChatPayParams.KEY_APPID, "wx1"));
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Under Robolectric, sendBroadcast only queues delivery on the main looper. Idling the
        // looper runs the receivers, so any register broadcast is sent before the scan below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean registered = false;
        // getBroadcastIntents lists every broadcast sent so far, including the refresh itself. The
        // loop therefore looks for any intent with the register action, and |= keeps the flag true
        // once one matches.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            registered |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(intent.getAction());
        }
        assertTrue(registered);
    }

    @Test
    public void wechatEntryForwardsToJalnoRenEntry() {
        // setup() drives create, start and resume, so the forward and the finish are expected
        // during those callbacks.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(JalnoRenWXEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void payEntryWithoutPayingAppFinishes() {
        // Nothing is put into PayGlobalController here, and tearDown released it after any earlier
        // test, so the pay entry is expected to finish during setup.
        assertTrue(Robolectric.buildActivity(JalnoRenWXPayEntryActivity.class).setup().get().isFinishing());
    }
}
