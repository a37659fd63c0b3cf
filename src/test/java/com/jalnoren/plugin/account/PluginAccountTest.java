/*
 * Logs in through AccountLogicPao against the local account server from AccountTestEnv, then reads
 * membership and account state back through AccountPao. login() starts the environment, clears
 * stored user data, rewrites the canned login reply to carry the requested is_pay value, and waits
 * until the Observer has recorded success or an error. A separate test checks that asking for
 * member login shows a dialog.
 */
package com.jalnoren.plugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jalnoren.plugins.pao.AccountLogicPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** The Account plugin as the app registers it, answering AccountPao / AccountLogicPao from the account SDK (local server). */
@RunWith(RobolectricTestRunner.class)
public class PluginAccountTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * Holds the outcome of the asynchronous login; an AtomicReference lets the observer set it
     * from any thread, and JUnit's fresh instance per test starts it at null.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    private void startEnv() throws Exception {
        AccountTestEnv.start();
        // Clearing user data keeps an earlier test's login from leaking into this one.
        UpdateUserBusiness.INSTANCE.clearUserData();
    }

    private void login(String isPay) throws Exception {
        startEnv();
        // The is_pay field is spliced in just before "phone": by string replacement, so this
        // relies on the canned reply containing that key.
        AccountTestEnv.REPLIES.put("/account/login",
                AccountTestEnv.loginReply("1", "2001", "13800000000").replace("\"phone\":", "\"is_pay\":\"" + isPay + "\",\"phone\":"));
        AccountLogicPao.INSTANCE.postLogin("13800000000", "abc12345", null, null, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.set("error " + e.getCause().getMessage());
            }

            @Override
            public void onNext(String s) {
                result.set("ok");
            }
        });
        // Blocks until either callback has stored a result, then requires success.
        AccountTestEnv.await(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    @Test
    public void isPaidFollowsTheLoggedInMembership() throws Exception {
        // An is_pay of "1" is expected to mean a current paid regular membership.
        login("1");
        assertTrue(AccountPao.isPaid());
        assertTrue(AccountPao.isRegularMembers());
        assertEquals("13800000000", AccountPao.getAccount());
    }

    @Test
    public void expiredMembershipIsNotPaid() throws Exception {
        // An is_pay of "2" is expected to read as an expired membership, not as paid.
        login("2");
        assertFalse(AccountPao.isPaid());
        assertTrue(AccountPao.isRegularMembersOverdue());
    }

    @Test
    public void memberLoginShowsTheLoginScreen() throws Exception {
        startEnv();
        // A started activity is set up first, so the login dialog has somewhere to be shown.
        Robolectric.buildActivity(Activity.class).setup();
        AccountPao.showMemberLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
