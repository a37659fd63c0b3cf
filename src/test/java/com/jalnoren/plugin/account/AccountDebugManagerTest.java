/*
 * Checks the account plugin's debug pages. With a DebugPageControl installed, the plugin's initSDK
 * registers an account page whose three groups must appear in a fixed order. Entering an address
 * in the first group's input-and-button widget must start JointMembersActivity with that address
 * as its url extra. A second test reads BaseLogManager's private interceptor list by reflection,
 * to show that AccountSdkFragment adds exactly one log interceptor while shown and leaves none
 * behind after destroy.
 */
package com.jalnoren.plugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.account.activity.JointMembersActivity;
import com.jalnoren.plugins.pao.BasePao;
import com.ralbetec.jalnoren.account.jalnoren.debug.AccountSdkFragment;
import com.ralbetec.jalnoren.base.impl.BaseLogManager;
import com.ralbetec.jalnoren.base.impl.LogManager;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.widget.WidgetEtAndBtn;
import com.ralbetec.jalnoren.debug.core.base.BasePageData;
import com.ralbetec.jalnoren.debug.core.manager.DebugPageControl;
import com.ralbetec.jalnoren.debug.core.page.WidgetGroupData;
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/** The account debug page the plugin registers when its SDK starts. */
@RunWith(RobolectricTestRunner.class)
public class AccountDebugManagerTest {
    /**
     * Runs before each test, so the account plugin's SDK state exists before the page is built.
     */
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void accountPageOpensTheJointMembersAddressTyped() {
        // A fresh DebugPageControl is installed so this test's page registration is captured; it
        // is reset to null in finally, so later tests do not see it.
        DebugPageControl pages = new DebugPageControl();
        DebugSystemManager.setDebugPageControl(pages);
        try {
            // The widget's click starts the page from the current foreground activity, which is
            // why the started intent is read from this activity's shadow.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ((PluginAccount) BasePao.getPlugin(AppModuleName.ACCOUNT)).initSDK();

            // The page is looked up by its title string, the same one the plugin registers it
            // under.
            WidgetPageData page = (WidgetPageData) pages.getWidgetPage("帐号相关");
            assertNotNull(page);
            List<String> groups = new ArrayList<>();
            for (BasePageData group : page.getGroups()) groups.add(group.getTitle());
            // The order matters: the next lines take group 0 as the joint-members group.
            assertEquals("[联合会员, 代码接口, 其他]", groups.toString());

            WidgetGroupData joint = page.getGroups().get(0);
            ((WidgetEtAndBtn) joint.getWidgets().get(0)).click(0, "127.0.0.1:8080/h5/combineVip");
            Intent opened = shadowOf(caller).getNextStartedActivity();
            assertEquals(JointMembersActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("127.0.0.1:8080/h5/combineVip", opened.getStringExtra("url"));
        } finally {
            DebugSystemManager.setDebugPageControl(null);
        }
    }

    @Test
    public void accountSdkPageListensToTheLogOnlyWhileStarted() throws Exception {
        // Reading the private field gives the live list, so later size changes are visible without
        // another lookup.
        Field field = BaseLogManager.class.getDeclaredField("logInterceptorList");
        field.setAccessible(true);
        List<?> interceptors = (List<?>) field.get(LogManager.get());
        int before = interceptors.size();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so it follows the activity lifecycle from the
        // next call.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AccountSdkFragment()).commitNow();
        // Stopping and starting again before counting shows the restart adds no second
        // interceptor: there is exactly one more than before.
        screen.pause().stop().start().resume();
        assertEquals(before + 1, interceptors.size());
        // After destroy, the count is back to the starting size, so the fragment's interceptor has
        // been removed.
        screen.pause().stop().destroy();
        assertEquals(before, interceptors.size());
    }
}
