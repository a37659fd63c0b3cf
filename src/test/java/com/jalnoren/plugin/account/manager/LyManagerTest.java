/*
 * Logs a user in through LyLoginRepository against canned AccountTestEnv replies and confirms
 * LyManager sees the login. It then calls AccountPao.restorePurchase and waits until the Cocos2dx
 * bridge has received a PURCHASE_RESTORE_CALLBACK with resultCode 1. The same user JSON answers
 * both the login and the check_user request, so the phone read back from LyManager afterwards must
 * equal the one logged in with.
 */
package com.jalnoren.plugin.account.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.mamale.repository.LyLoginRepository;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** The LY (mamale) account's restore-purchase flow as the game asks for it. */
@RunWith(RobolectricTestRunner.class)
public class LyManagerTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void restorePurchaseRechecksTheLoggedInUserAndTellsTheGame() throws Exception {
        AccountTestEnv.start();
        // A status-1 reply whose userinfo carries the phone number asserted at the end; it is
        // reused for login and check_user.
        String user = "{\"status\":1,\"data\":[{\"code\":\"1\",\"notice_code\":\"\",\"msg\":\"\","
                + "\"userinfo\":{\"id\":\"9\",\"ident\":\"u9\",\"name\":\"ly\",\"phone\":\"13300000000\",\"is_pwd\":\"1\"}}]}";
        AccountTestEnv.REPLIES.put("/ly/platform_info", "{\"status\":1,\"data\":[{\"platform_name\":\"ly\",\"platform_id\":\"p7\",\"res_domain\":\"\"}]}");
        AccountTestEnv.REPLIES.put("/ly/login", user);
        AccountTestEnv.REPLIES.put("/ly/check_user", user);
        AtomicReference<String> result = new AtomicReference<>();
        // The two subscribe callbacks only record which way the login ended; await polls until one
        // of them has set the value.
        LyLoginRepository.INSTANCE.login("13300000000", "abc12345").subscribe(info -> result.set("ok"), e -> result.set("error"));
        AccountTestEnv.await(() -> result.get() != null);
        assertTrue(LyManager.isLogin());

        Robolectric.buildActivity(Activity.class).setup();
        AccountPao.restorePurchase();
        AccountTestEnv.await(() -> Cocos2dxHelper.received().toString().contains("PURCHASE_RESTORE_CALLBACK"));
        String sent = Cocos2dxHelper.received().toString();
        // The result code is matched both escaped and plain, so the check holds whether the JSON
        // reaches the game nested as a quoted string or raw.
        assertTrue(sent, sent.contains("\\\"resultCode\\\":\\\"1\\\"") || sent.contains("\"resultCode\":\"1\""));
        assertEquals("13300000000", LyManager.getUserInfo().getPhone());
    }
}
