/*
 * Drives the account login dialogs end to end under Robolectric. Each test starts a login through
 * AccountManager with a style number and a listener that records its callbacks into events. It
 * then works the latest dialog by view id and checks toasts, callback order and the requests the
 * dialogs sent. Server replies go into AccountTestEnv.REPLIES under a path before the tap that
 * triggers that request. The dialogs drop taps that come within 500 ms of the last one, so the
 * tests sleep before each confirm tap.
 */
package com.ralbetec.jalnoren.account.jalnoren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.jalnoren.R;
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness;
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberSmsCheckDialog;
import com.ralbetec.jalnoren.account.jalnoren.login.normal.LoginSmsDialog;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Filled by listener in call order. JUnit makes a new test instance for each test, so each
     * test starts with an empty list and can compare its whole string form, e.g. "[start, success,
     * end]".
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AccountTestEnv.start();
        // Clears user data an earlier test may have saved, so the isLogin check at the end of the
        // first test depends on that test's own login.
        UpdateUserBusiness.INSTANCE.clearUserData();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Records each login callback by name, so a test can check both which callbacks came and in
     * what order.
     */
    private final ILoginListener listener = new ILoginListener() {
        @Override public void onStart() { events.add("start"); }
        @Override public void onEnd() { events.add("end"); }
        @Override public void success() { events.add("success"); }
        @Override public void cancel() { events.add("cancel"); }
    };

    /**
     * findViewById returns null for an id that is not in the dialog's layout, so a wrong id fails
     * here with a NullPointerException instead of passing silently.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void normalStyleOpensSmsLoginAndSubmits() throws Exception {
        // Style 1 must open a LoginSmsDialog and record start before start returns, because the
        // checks below run straight away without waiting.
        AccountManager.get().login().setStyle(1).setListener(listener).start(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginSmsDialog);
        assertTrue(dialog.isShowing());
        assertEquals("start", events.get(0));

        // Taps send while the phone field is still empty; the toast can appear later, so the test
        // waits until one exists before comparing its text.
        click(dialog, R.id.tv_sendVerify);
        AccountTestEnv.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // The reply is queued before the confirm tap, so it is already waiting when the dialog
        // posts the login.
        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("1", "2001", "13600000000"));
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13600000000");
        ((EditText) dialog.findViewById(R.id.et_verify)).setText("654321");
        click(dialog, R.id.img_agreed);
        Thread.sleep(600); // the confirm button ignores taps within 500 ms of the last one
        click(dialog, R.id.tv_confirm);
        // Waits for end rather than success because end is recorded last, so the toast, the closed
        // dialog and the login state are all settled by then.
        AccountTestEnv.await(() -> events.contains("end"));

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[start, success, end]", events.toString());
        assertFalse(dialog.isShowing());
        assertTrue(AccountManager.get().isLogin());
    }

    @Test
    public void memberStyleOnADeviceLimitSendsTheSmsCode() throws Exception {
        // With style 5, tapping the password-login link replaces the latest dialog, which is why
        // the login dialog is looked up again afterwards.
        AccountManager.get().login().setStyle(5).setListener(listener).start(activity);
        click(ShadowDialog.getLatestDialog(), R.id.tv_pwd_login); // from SMS login to password login
        Dialog login = ShadowDialog.getLatestDialog();
        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("2", "2001", "13600000000")); // device limit
        // Queued ahead, so the later send tap on the SMS check dialog has its reply waiting.
        AccountTestEnv.REPLIES.put("/account/send_code", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13600000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("password1");
        Thread.sleep(600); // taps within 500 ms of the last one are ignored
        click(login, R.id.tv_confirm);
        // The device-limit reply opens a MemberSmsCheckDialog instead of finishing the login; the
        // test waits until that dialog is the latest one.
        AccountTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof MemberSmsCheckDialog);
        // Sleeps again so the send tap on the new dialog does not fall inside the 500 ms window
        // after the confirm tap.
        Thread.sleep(600);
        click(ShadowDialog.getLatestDialog(), R.id.tv_sendverify);
        // The recorded send_code body must carry the phone typed into the password login, which
        // shows the number passes from that dialog to the SMS check.
        RecordedRequest sent = AccountTestEnv.request("/account/send_code");
        assertTrue(sent != null && sent.getBody().readUtf8().contains("phone=13600000000"));
    }
}
