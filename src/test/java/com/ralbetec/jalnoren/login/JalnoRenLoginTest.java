package com.ralbetec.jalnoren.login;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ralbetec.jalnoren.login.internal.AbstractPlatformFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JalnoRenLoginTest {
    @Test
    public void typeWithoutMetaDataStaysUnavailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(AbstractPlatformFactory.factory(activity, LoginType.WECHAT));
        final boolean[] called = {false};
        JalnoRenLogin.with(activity).loginType(LoginType.WECHAT).login(new LoginCallback() {
            @Override public void onLoginSuccess(LoginResponseBean responseBean) { called[0] = true; }
            @Override public void onLoginFail(int code, String errorMsg) { called[0] = true; }
            @Override public void onLoginCancel() { called[0] = true; }
        });
        org.junit.Assert.assertFalse(called[0]);
    }
}
