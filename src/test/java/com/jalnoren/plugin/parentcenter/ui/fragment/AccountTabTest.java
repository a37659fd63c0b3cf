/*
 * Opens ParentCenterActivity on a chosen tab through its EXTRA_TAB extra and checks what the
 * account and storage tabs offer. Logged out, the account tab shows the login view, and an RxBus
 * request for account management ends back on tab 0. With a user set, tapping through reaches
 * account management while staying on the account tab. LY mode and the user are reset before and
 * after each test.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.AccountHelper;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean;
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The account tab ("My account") leads a logged-in parent to account management (password, phone,
 * log-out), which is there only for a logged-in parent; the storage
 * tab without storage permission shows the tip that leads to the system permission page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    private static ParentCenterActivity open(int tab) {
        // The tab index goes in as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, String.valueOf(tab));
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
        // Idles the main looper so work posted during setup is done before the caller inspects
        // views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    /** Earlier tests may leave a parent logged in, or the LY (mamale) account chosen. */
    @Before
    @After
    public void logOut() {
        AccountHelper.INSTANCE.setMamale(false);
        AccountRepository.INSTANCE.setUserInfo(null);
    }

    @Test
    public void accountManagementIsForALoggedInParentOnly() throws Exception {
        AccountTestEnv.start();
        AccountRepository.INSTANCE.setUserInfo(null); // the SDK may restore an earlier test's user
        ParentCenterActivity center = open(ParentCenterActivity.TAB_ACCOUNT);
        assertEquals("not logged in: the account tab offers the login", View.VISIBLE, center.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.lay_logout).getVisibility());
        // Asks over RxBus for the account-manager page; with no user the activity selects tab 0
        // instead.
        RxBus.get().post("LOAD_FRAGMENT_FRAGMENT", new LoadFramgentBean("ACCOUNT_MANAGER", null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not logged in: account management closes, back to the first tab", 0,
                ((TabLayout) center.findViewById(R.id.pc_tabs)).getSelectedTabPosition());

        // An empty user bean is enough to count as logged in here.
        AccountRepository.INSTANCE.setUserInfo(new UserInfoBean());
        center = open(ParentCenterActivity.TAB_ACCOUNT);
        // The tap on lay_logout leads to the view whose set-password text is checked below, still
        // on the account tab.
        center.findViewById(R.id.lay_logout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ParentCenterActivity.TAB_ACCOUNT, ((TabLayout) center.findViewById(R.id.pc_tabs)).getSelectedTabPosition());
        assertEquals("设置登录密码", ((TextView) center.findViewById(R.id.tv_set_pwd)).getText().toString());
    }

    @Test
    public void storageWithoutPermissionLeadsToTheSettings() {
        ParentCenterActivity center = open(ParentCenterActivity.TAB_STORAGE);
        // Robolectric grants no storage permission by default, so tapping the tip starts the
        // application-details settings screen.
        center.findViewById(R.id.layout).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }
}
