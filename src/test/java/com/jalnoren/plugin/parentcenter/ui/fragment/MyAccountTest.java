/*
 * Opens ParentCenterActivity on the account tab and checks the "My account" content. This covers
 * the user's phone, a line listing what purchased goods unlocked, and contacts fetched from a
 * local MockWebServer. The server's dispatcher answers only the contact path. setUp and tearDown
 * null ContactManager.contacts so each test fetches contacts afresh. tearDown also clears the
 * channel meta-data, LY mode, user and orders. One test switches to the LY channel and checks the
 * LY login page instead.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.manager.ContactManager;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.AccountHelper;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.InAppOrderBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean;
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager;
import com.ralbetec.jalnoren.account.mamale.MamaleAccountHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * "My account" on the parent center's account tab: the parent's phone, what the purchases unlocked,
 * and the contacts from the parent-center server (a local MockWebServer); LY builds show their own page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = ParentCenterServer.start();
        // A static cache shared across tests, nulled so an earlier test's contacts cannot be
        // shown.
        ContactManager.contacts = null;
    }

    @After
    public void tearDown() throws Exception {
        ParentCenterServer.stop(server);
        ContactManager.contacts = null;
        // Removes the LY channel entry so later tests do not take the LY path.
        App.getMetaData().remove("CHANNEL_PLATFORM");
        AccountHelper.INSTANCE.setMamale(false);
        AccountRepository.INSTANCE.setUserInfo(null);
        AccountRepository.INSTANCE.setInAppOrders(null);
    }

    private static ParentCenterActivity openAccountTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, String.valueOf(ParentCenterActivity.TAB_ACCOUNT));
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    /**
     * Reads a view's current text; the id must belong to a TextView or the cast throws.
     */
    private static String text(ParentCenterActivity center, int id) {
        return ((TextView) center.findViewById(id)).getText().toString();
    }

    /** Waits up to 60 s, running the main looper, until the view shows the text. */
    private static void awaitText(ParentCenterActivity center, int id, String expected) throws InterruptedException {
        // Stops on a match or after 60 s, leaving a mismatch for the caller's assertion to report.
        for (long end = System.currentTimeMillis() + 60_000; !expected.equals(text(center, id)) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The local server answers the contact list with this body, and 404 to all else. */
    private void serveContacts(String contacts) {
        // A dispatcher answers every request, however many arrive and in whatever order, unlike a
        // queue of canned responses.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/ParentsCenter/getContact".equals(request.getPath())
                        ? new MockResponse().setBody(contacts) : new MockResponse().setResponseCode(404);
            }
        });
    }

    @Test
    public void showsThePhonePurchasesAndContacts() throws Exception {
        AccountTestEnv.start();
        UserInfoBean user = new UserInfoBean();
        user.setPhone("13800000000");
        AccountRepository.INSTANCE.setUserInfo(user);
        // Two known goods give two names in the tip, each followed by a space; 09999 adds nothing.
        AccountRepository.INSTANCE.setInAppOrders(new ArrayList<>(Arrays.asList(
                new InAppOrderBean("01003", ""), new InAppOrderBean("09999", ""), new InAppOrderBean("01004", ""))));
        // Three contacts, one with a code and two without; per the assertions, the first fills the
        // QQ-group view and the second the WeChat view.
        String contacts = ("{\"status\":\"1\",\"data\":[{\"code\":\"qqKey1\",\"name\":\"家长QQ群\",\"image\":\"a.png\"},"
                + "{\"code\":\"\",\"name\":\"客服微信\",\"image\":\"b.png\"},{\"code\":\"\",\"name\":\"公众号\",\"image\":\"c.png\"}]}");
        serveContacts(contacts);

        ParentCenterActivity center = openAccountTab();
        assertEquals("13800000000", text(center, R.id.tv_phone));
        assertEquals("unknown goods add nothing", "您已解锁：故事屋 百科岛 ", text(center, R.id.tv_pay_tip));
        // Contacts arrive asynchronously, so the test waits for the WeChat view to fill before
        // asserting.
        awaitText(center, R.id.tv_wechat, "客服微信");
        assertEquals("家长QQ群", text(center, R.id.tv_qqgroup));
        assertEquals("客服微信", text(center, R.id.tv_wechat));
    }

    @Test
    public void aSingleContactIsShown() throws Exception {
        AccountTestEnv.start();
        AccountRepository.INSTANCE.setUserInfo(new UserInfoBean());
        // replies of earlier tests are handled before this one starts
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Nulled again after the idle, since a late reply from an earlier test may have filled the
        // cache.
        ContactManager.contacts = null;
        String contacts = "{\"status\":\"1\",\"data\":[{\"code\":\"qqKey2\",\"name\":\"客服QQ群\",\"image\":\"a.png\"}]}";
        serveContacts(contacts);

        ParentCenterActivity center = openAccountTab();
        // A single contact goes to the QQ-group view.
        awaitText(center, R.id.tv_qqgroup, "客服QQ群");
        assertEquals("客服QQ群", text(center, R.id.tv_qqgroup));
    }

    @Test
    public void lyBuildsShowTheirOwnLoginPage() throws Exception {
        AccountTestEnv.start();
        // The LY channel in meta-data, together with LY mode, selects the LY account page.
        App.getMetaData().putString("CHANNEL_PLATFORM", "LY");
        AccountHelper.INSTANCE.setMamale(true);
        // the LY account module as the account plugin registers it at start
        if (!ModuleManager.contain("mamaleAccount")) MamaleAccountHelper.INSTANCE.init();
        MamaleAccountManager.init();
        // no LY user (an earlier test may have logged one in)
        com.ralbetec.jalnoren.account.mamale.repository.LyAccountRepository.INSTANCE.setUserInfo(null);
        ParentCenterActivity center = openAccountTab();
        // With no LY user the login view shows, password protection is hidden and the tip asks the
        // parent to log in.
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.lay_password_protection).getVisibility());
        assertEquals("登录后可管理设备和密码", text(center, R.id.tv_loginTip));
    }
}
