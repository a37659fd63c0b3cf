/*
 * Runs the member exchange-code page against the local account server from AccountTestEnv, with
 * canned replies for the exchange record list and the redeem call, and with a faked active
 * network. submit() types a code and taps the exchange button. Because the server reply is
 * asynchronous, each check then waits for the toast, dialog or record list it produces. One test
 * goes through empty, rejected and accepted codes on wifi; the other redeems a code on mobile
 * data.
 */
package com.jalnoren.plugin.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.dialog.CommonSucceedPayDialog;
import com.ralbetec.jalnoren.account.AccountTestEnv;

import jonathanfinerty.once.Once;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** Redeeming a member exchange code against the account server (local). */
@RunWith(RobolectricTestRunner.class)
public class MembersExchangeCodeActivityTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * Types the code and taps exchange.
     */
    private static void submit(MembersExchangeCodeActivity page, String code) {
        // The tap guard counts repeated taps once, so its record is cleared each time to let
        // consecutive submits in one test reach the page.
        Once.clearAll(); // taps within 500 ms count once
        ((EditText) page.findViewById(R.id.et_code)).setText(code);
        page.findViewById(R.id.btn_exchange).performClick();
    }

    /** The account server (local) with no exchange record, reached over a network of the type. */
    private static void startOn(int networkType) throws Exception {
        // Starts the local account server with its canned replies.
        AccountTestEnv.start();
        // The page sees a connected network of the given type, so its network check passes for
        // both wifi and mobile.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        // An empty record list, so the page first shows its no-record view.
        AccountTestEnv.REPLIES.put("/account/exchange_log", "{\"status\":\"1\",\"info\":\"\",\"data\":[]}");
    }

    @Test
    public void emptyWrongAndValidCodes() throws Exception {
        startOn(ConnectivityManager.TYPE_WIFI);
        // opened as the member center opens it
        com.jalnoren.plugins.pao.AccountPao.toMembersExchangeCodeActivity();
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MembersExchangeCodeActivity.class.getName(), opened.getComponent().getClassName());
        MembersExchangeCodeActivity page = Robolectric.buildActivity(MembersExchangeCodeActivity.class, opened).setup().get();
        assertEquals("会员兑换码", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Waits for the empty list reply to be rendered before submitting anything.
        AccountTestEnv.await(() -> page.findViewById(R.id.noRecordTv).isShown());

        // An empty code is rejected with a prompt toast.
        submit(page, "");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        // Status 0 marks a rejected code, and the server's info text is what the toast must show.
        AccountTestEnv.REPLIES.put("/account/exchange_vip", "{\"status\":\"0\",\"info\":\"兑换码无效\",\"data\":[]}");
        submit(page, "WRONG1");
        AccountTestEnv.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());

        // The success reply is paired with a non-empty record list, so the list can appear after
        // the redemption.
        AccountTestEnv.REPLIES.put("/account/exchange_vip", "{\"status\":\"1\",\"info\":\"\",\"data\":[{\"info\":\"您已获得30天会员\"}]}");
        AccountTestEnv.REPLIES.put("/account/exchange_log", "{\"status\":\"1\",\"info\":\"\",\"data\":[{\"info\":\"30天会员\",\"date\":\"2026-12-14\"}]}");
        submit(page, "GOOD30");
        // The success dialog shows the info text taken from the first item of the reply's data.
        AccountTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof CommonSucceedPayDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof CommonSucceedPayDialog);
        assertEquals("您已获得30天会员", ((TextView) done.findViewById(R.id.hintTv)).getText().toString());
        // The request checked is the earlier post, with WRONG1, and its body carries the code
        // under cdkey.
        RecordedRequest sent = AccountTestEnv.request("/account/exchange_vip");
        assertNotNull(sent);
        assertTrue(sent.getBody().readUtf8().contains("\"cdkey\":\"WRONG1\""));
        // The list only becomes visible if the updated exchange_log reply is fetched after the
        // redemption.
        AccountTestEnv.await(() -> page.findViewById(R.id.rv_exchange_record).isShown());
        assertTrue(page.findViewById(R.id.rv_exchange_record).isShown());
    }

    @Test
    public void aCodeRedeemsOnMobileData() throws Exception {
        // On mobile data the page is built without an intent, and the record list keeps the empty
        // reply from startOn.
        startOn(ConnectivityManager.TYPE_MOBILE);
        AccountTestEnv.REPLIES.put("/account/exchange_vip", "{\"status\":\"1\",\"info\":\"\",\"data\":[{\"info\":\"您已获得30天会员\"}]}");
        MembersExchangeCodeActivity page = Robolectric.buildActivity(MembersExchangeCodeActivity.class).setup().get();
        submit(page, "GOOD30");
        AccountTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof CommonSucceedPayDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonSucceedPayDialog);
    }
}
