package com.jalnoren.plugin.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.account.R;
import com.jalnoren.plugins.pao.AccountPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** The joint-membership H5 page: opened with its address, known to the app while it shows. */
@RunWith(RobolectricTestRunner.class)
public class JointMembersActivityTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void pageLoadsItsAddressWhileTheAppKnowsItIsOpen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JointMembersActivity.toActivity(caller, "127.0.0.1:8080/h5/combineVip");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(JointMembersActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent is what carries the url extra into the page.
        ActivityController<JointMembersActivity> page = Robolectric.buildActivity(JointMembersActivity.class, intent).setup();
        assertTrue(AccountPao.isInJointMembersActivity());
        com.tencent.smtt.sdk.WebView web = page.get().findViewById(R.id.wv);
        assertEquals("http://127.0.0.1:8080/h5/combineVip", shadowOf(web.getView()).getLastLoadedUrl());
        page.pause().stop().destroy();
        assertFalse(AccountPao.isInJointMembersActivity());
    }
}
