/*
 * Exercises the jalnoren account flows against AccountTestEnv's server: password and SMS login,
 * input and server-error handling, the expired check and the user update. Each flow reports
 * through callbacks that write one string into result, and the test then awaits it. The tests also
 * check what the requests carry (an MD5 of the password, the SMS code, a JSON array) and what is
 * kept, including encrypted storage that initAccountData reads back.
 */
package com.ralbetec.jalnoren.account.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.account.core.utils.MD5;
import com.ralbetec.jalnoren.account.jalnoren.business.CheckUserBusiness;
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness;
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness;
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class JalnorenAccountTest {
    /**
     * await stops at the first non-null value, so tests set result back to null before each
     * further call.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        AccountTestEnv.start();
        // Runs after start so it clears the user of this test's application, not the previous
        // one's.
        UpdateUserBusiness.INSTANCE.clearUserData();
    }

    private void passwordLogin(String phone, String password) throws InterruptedException {
        // Success writes "ok", failure writes the message, and the third callback writes "limit";
        // the Kotlin function types need Unit returned.
        LoginBusiness.INSTANCE.login(phone, password,
                () -> { result.set("ok"); return Unit.INSTANCE; },
                msg -> { result.set(msg); return Unit.INSTANCE; },
                () -> { result.set("limit"); return Unit.INSTANCE; });
        AccountTestEnv.await(() -> result.get() != null);
    }

    @Test
    public void passwordLoginSendsMd5AndKeepsUserEncrypted() throws Exception {
        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("1", "1001", "13800000000"));
        passwordLogin("13800000000", "abc12345");

        assertEquals("ok", result.get());
        RecordedRequest request = AccountTestEnv.request("/account/login");
        String body = request.getBody().readUtf8();
        // The body must hold the MD5 of the password, and the plain password must not appear as a
        // quoted JSON value.
        assertTrue(body, body.contains(MD5.md5("abc12345")) && !body.contains("abc12345\""));
        assertTrue(AccountManager.get().isLogin());
        assertEquals("1001", AccountManager.get().getAccountId());
        // The user kept under key "0001" in "AccountCryStorage" must exist and must not show the
        // account id in plain text.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("AccountCryStorage", Context.MODE_PRIVATE).getString("0001", "");
        assertFalse(stored, stored.isEmpty() || stored.contains("1001"));

        // Dropping the in-memory user and rerunning initAccountData proves the stored copy is read
        // back and decoded to the same phone.
        AccountRepository.INSTANCE.setUserInfo(null);
        JalnorenAccountManager.get().initAccountData();
        assertEquals("13800000000", AccountRepository.INSTANCE.getUserInfo().getPhone());
    }

    @Test
    public void loginChecksInputAndServerAnswers() throws Exception {
        // An empty phone is refused before any request, with the empty-phone message.
        passwordLogin("", "abc12345");
        assertEquals("手机号不能为空", result.get());

        result.set(null);
        AccountTestEnv.REPLIES.put("/account/login", "{\"status\":0,\"info\":\"密码错误\",\"data\":[]}");
        passwordLogin("13800000000", "wrong123");
        assertEquals("密码错误", result.get());

        result.set(null);
        // A reply with code "2" goes to the limit callback and leaves no one logged in.
        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("2", "1001", "13800000000"));
        passwordLogin("13800000000", "abc12345");
        assertEquals("limit", result.get());
        assertFalse(AccountManager.get().isLogin());
    }

    @Test
    public void smsLoginThenCheckUserOverdueLogsOut() throws Exception {
        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("1", "1002", "13900000000"));
        LoginBusiness.INSTANCE.smsLogin("13900000000", "123456",
                () -> { result.set("ok"); return Unit.INSTANCE; },
                msg -> { result.set(msg); return Unit.INSTANCE; });
        AccountTestEnv.await(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertTrue(AccountTestEnv.request("/account/login").getBody().readUtf8().contains("123456"));

        result.set(null);
        // A check_user reply with code "0" calls the overdue callback with the expiry message,
        // logs the user out and sets the expired flag.
        AccountTestEnv.REPLIES.put("/account/check_user", AccountTestEnv.loginReply("0", "1002", "13900000000"));
        CheckUserBusiness.INSTANCE.checkUser(
                info -> { result.set("ok"); return Unit.INSTANCE; },
                msg -> { result.set("fail " + msg); return Unit.INSTANCE; },
                msg -> { result.set("overdue " + msg); return Unit.INSTANCE; });
        AccountTestEnv.await(() -> result.get() != null);
        assertEquals("overdue 登录已过期", result.get());
        assertFalse(AccountManager.get().isLogin());
        assertTrue(JalnorenAccountConfig.INSTANCE.isLoginHasExpired(true));
    }

    @Test
    public void updateUserSendsStoredUserAndKeepsReply() throws Exception {
        AccountTestEnv.REPLIES.put("/account/login", AccountTestEnv.loginReply("1", "1003", "13700000000"));
        passwordLogin("13700000000", "abc12345");
        AccountTestEnv.REPLIES.put("/account/update_user", AccountTestEnv.loginReply("1", "1003", "13700000001"));

        // The update flag is raised first; the update must send the stored user and then keep the
        // phone from the reply, which differs from the login phone so the await can tell the two
        // apart.
        JalnorenAccountManager.get().updateUserInfoVar(true);
        JalnorenAccountManager.get().updateUserAndCheckUser();
        AccountTestEnv.await(() -> "13700000001".equals(AccountRepository.INSTANCE.getUserInfo().getPhone()));

        RecordedRequest request = AccountTestEnv.request("/account/update_user");
        assertNotNull(request);
        // The update body starts with "[{", so the user is sent as a JSON array.
        assertTrue(request.getBody().readUtf8().startsWith("[{"));
        assertEquals("13700000001", AccountRepository.INSTANCE.getUserInfo().getPhone());
        // The flag is cleared once the reply is kept.
        assertFalse(JalnorenAccountManager.get().isUpdateUserInfo());
    }
}
