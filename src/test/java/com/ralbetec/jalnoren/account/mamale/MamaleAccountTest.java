/*
 * Logs in through LyLoginRepository, which first fetches platform info and then posts the login
 * with that info's platform_id and the password's MD5. A successful reply must leave
 * MamaleAccountImpl logged in with the reply's phone.
 */
package com.ralbetec.jalnoren.account.mamale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.utils.MD5;
import com.ralbetec.jalnoren.account.mamale.repository.LyLoginRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MamaleAccountTest {
    @Test
    public void lyPasswordLoginAsksPlatformThenLogsIn() throws Exception {
        AccountTestEnv.start();
        // The platform_id "p7" given here is what the login body must carry.
        AccountTestEnv.REPLIES.put("/ly/platform_info", "{\"status\":1,\"data\":[{\"platform_name\":\"ly\",\"platform_id\":\"p7\",\"res_domain\":\"\"}]}");
        AccountTestEnv.REPLIES.put("/ly/login", "{\"status\":1,\"data\":[{\"code\":\"1\",\"notice_code\":\"\",\"msg\":\"\","
                + "\"userinfo\":{\"id\":\"9\",\"ident\":\"u9\",\"name\":\"ly\",\"phone\":\"13300000000\",\"is_pwd\":\"1\"}}]}");
        AtomicReference<String> result = new AtomicReference<>();
        LyLoginRepository.INSTANCE.login("13300000000", "abc12345")
                .subscribe(info -> result.set("ok"), e -> result.set(e.getMessage()));
        AccountTestEnv.await(() -> result.get() != null);

        assertEquals("ok", result.get());
        String body = AccountTestEnv.request("/ly/login").getBody().readUtf8();
        // The body is checked as form fields: "platform_id=p7" and the MD5 of the password.
        assertTrue(body, body.contains("platform_id=p7") && body.contains(MD5.md5("abc12345")));
        assertTrue(MamaleAccountImpl.INSTANCE.isLogin());
        assertEquals("13300000000", MamaleAccountImpl.INSTANCE.getUserInfo().getPhone());
    }
}
