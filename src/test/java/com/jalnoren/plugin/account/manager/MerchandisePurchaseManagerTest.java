/*
 * Covers two parts of buying goods. A logged-out purchaseMerchandise shows a login dialog and
 * starts no activity. After postLogin succeeds against a canned login reply, the same call starts
 * VerifyActivity as the parental gate. The second test opens SoldOutDialog and waits until its
 * title shows the name from the canned sold_out_hint reply.
 */
package com.jalnoren.plugin.account.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.dialog.SoldOutDialog;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugins.pao.AccountLogicPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** In-app goods: login first, then the parental gate in front of pay; the sold-out notice from the server. */
@RunWith(RobolectricTestRunner.class)
public class MerchandisePurchaseManagerTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * Builds a fresh goods bean per call, so one test's purchase never shares a bean with the
     * next.
     */
    private static PurchaseDataBean goods() {
        PurchaseDataBean bean = new PurchaseDataBean("p1", "6", "", "1");
        bean.setProductName("恐龙乐园");
        return bean;
    }

    @Test
    public void loggedOutBuyerLogsInAndLoggedInBuyerMeetsTheGate() throws Exception {
        AccountTestEnv.start();
        // Clearing stored user data makes the first purchase run as logged out, whatever earlier
        // tests left behind.
        UpdateUserBusiness.INSTANCE.clearUserData();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountPao.purchaseMerchandise(goods(), "ident1");
        // Idles the main looper so a login dialog posted by the purchase call is shown before it
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("login screen", ShadowDialog.getLatestDialog());
        // getNextStartedActivity returns null when nothing was started, so the gate has not opened
        // yet.
        assertNull("no gate before login", shadowOf(caller).getNextStartedActivity());

        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("1", "2001", "13800000000"));
        AtomicReference<String> result = new AtomicReference<>();
        // The observer records only whether the login ended in onNext or onError; onCompleted is
        // ignored.
        AccountLogicPao.INSTANCE.postLogin("13800000000", "abc12345", null, null, new Observer<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                result.set("error");
            }

            public void onNext(String s) {
                result.set("ok");
            }
        });
        AccountTestEnv.await(() -> result.get() != null);
        assertEquals("ok", result.get());
        // The same purchase again, now with a logged-in user.
        AccountPao.purchaseMerchandise(goods(), "ident1");
        shadowOf(Looper.getMainLooper()).idle();
        // The first purchase started nothing, so the next started activity must come from this
        // second call.
        Intent gate = shadowOf(caller).getNextStartedActivity();
        assertNotNull(gate);
        assertEquals(VerifyActivity.class.getName(), gate.getComponent().getClassName());
    }

    @Test
    public void soldOutNoticeShowsTheServersTitle() throws Exception {
        AccountTestEnv.start();
        // A status-1 reply whose first data entry's name is the title the dialog must show.
        AccountTestEnv.REPLIES.put("/account/sold_out_hint", "{\"status\":\"1\",\"info\":\"\",\"data\":[{\"name\":\"会员暂停销售\",\"content\":\"<p>下架</p>\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new SoldOutDialog(caller);
        dialog.show();
        TextView title = dialog.findViewById(R.id.titleTv);
        // The title is filled after the reply arrives, so the test polls until it matches.
        AccountTestEnv.await(() -> "会员暂停销售".contentEquals(title.getText()));
        assertEquals("会员暂停销售", title.getText().toString());
        // Taps the commit button so its handler runs as well; nothing is asserted after it.
        dialog.findViewById(R.id.commitTv).performClick();
    }
}
