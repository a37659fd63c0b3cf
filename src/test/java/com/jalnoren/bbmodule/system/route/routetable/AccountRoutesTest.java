package com.jalnoren.bbmodule.system.route.routetable;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.start.StartDriver;
import com.ralbetec.jalnoren.account.jalnoren.login.LogoutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game's account/* routes from a started app. */
@RunWith(RobolectricTestRunner.class)
public class AccountRoutesTest {

    @Test
    public void showLogout_opensTheAccountSdksLogoutDialog() {
        new StartDriver().start(StartDriver.launcherIntent());

        assertTrue(PlatformSystem.openProtocol("jalnoren://account/showLogout?{\"text1\":\"退出登录\",\"text2\":\"确定退出吗\"}", "1")
                .contains("\"code\":1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof LogoutDialog && dialog.isShowing());
    }
}
