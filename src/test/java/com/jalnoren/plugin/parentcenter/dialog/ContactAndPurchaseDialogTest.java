/*
 * Covers the contact dialog's tiles and the join link of its group tile, including the fallback
 * group key when the list is short. It also covers the guide and mini-program paths on a device
 * without the messenger app, and the purchased list in its dialog and in its one-line layout.
 * Contacts are held in the static ContactManager.contacts, and FifoDialogManager keeps a current
 * dialog, so setUp resets both to keep one test's state out of the next. Started activities are
 * read from the application's shadow after the main looper is idled.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.ContactBean;
import com.jalnoren.plugin.parentcenter.manager.ContactManager;
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager;
import com.jalnoren.plugin.parentcenter.util.MiniProgramUtil;
import com.jalnoren.plugin.parentcenter.widget.AlreadyPurchaseLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Customer-service contacts and the WeChat guide (no WeChat on this device), and the purchased list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactAndPurchaseDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Both static holders are reset here, so a list or dialog left by another test cannot
        // change what this one shows.
        ContactManager.contacts = null;
        FifoDialogManager.INSTANCE.clearCurrentDialog();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The code is the group key and stays empty for tiles that need none. The image name is
     * derived from the name, so each contact's image differs.
     */
    private static ContactBean contact(String code, String name) {
        ContactBean bean = new ContactBean();
        bean.setCode(code);
        bean.setName(name);
        bean.setImage(name + ".png");
        return bean;
    }

    /**
     * Pending main-looper work runs first, so an intent started through a posted task is recorded.
     * The intent is then taken from the application, which sees starts from any activity.
     */
    private static Intent nextStarted() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactsFillTheTilesAndTheQqTileJoinsTheirGroup() {
        // The list is in tile order: group, service, account. Only the first entry carries a key,
        // qqKey1.
        ContactManager.contacts = new ArrayList<>(Arrays.asList(
                contact("qqKey1", "家长QQ群"), contact("", "客服微信"), contact("", "公众号")));
        ContactDialog dialog = new ContactDialog(activity, ContactManager.contacts);
        dialog.show();
        assertEquals("家长QQ群", ((TextView) dialog.findViewById(R.id.tv_qqgroup)).getText().toString());
        assertEquals("客服微信", ((TextView) dialog.findViewById(R.id.tv_wechat)).getText().toString());
        assertEquals("公众号", ((TextView) dialog.findViewById(R.id.tv_jalnoren)).getText().toString());
        dialog.findViewById(R.id.lin_qqgroup).performClick();
        // The key ends the join URI in encoded form: "k=qqKey1" becomes "k%3DqqKey1" because "="
        // is encoded as %3D.
        assertTrue(nextStarted().getDataString().endsWith("k%3DqqKey1"));
    }

    @Test
    public void withTooFewContactsTheQqTileJoinsTheDefaultGroup() {
        // With only two contacts, the group tile ignores the list: it shows a default label and
        // joins with a fixed default key instead of qqKey1.
        List<ContactBean> two = new ArrayList<>(Arrays.asList(contact("qqKey1", "家长QQ群"), contact("", "客服微信")));
        ContactManager.contacts = two;
        ContactDialog dialog = new ContactDialog(activity, two);
        dialog.show();
        assertEquals("QQ群", ((TextView) dialog.findViewById(R.id.tv_qqgroup)).getText().toString());
        dialog.findViewById(R.id.lin_qqgroup).performClick();
        assertTrue(nextStarted().getDataString().endsWith("k%3DGZO1MiIhcWNRelDslFCcj6mkKCpmWwcM"));
    }

    @Test
    public void withoutWeChatTheGuideAndTheMiniProgramOnlyTell() {
        // Without the messenger app installed, confirming the guide only shows a toast and closes
        // the guide, and opening the mini program shows NotInstalledWxDialog instead.
        WechatDialog guide = new WechatDialog(activity, "myAccount");
        guide.show();
        guide.findViewById(R.id.tv_confirm).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isShowing());

        MiniProgramUtil.Companion.openMiniProgram(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotInstalledWxDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void purchasedListShowsEveryItem() {
        List<String> bought = Arrays.asList("职业馆", "故事屋", "百科岛");
        AlreadyPurchaseListDialog dialog = new AlreadyPurchaseListDialog(activity);
        dialog.show();
        dialog.showPurchaseList(bought);
        RecyclerView list = dialog.findViewById(R.id.rcc);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out here.
        // The 800x600 area leaves room for all three rows to be attached.
        list.measure(0, 0);
        list.layout(0, 0, 800, 600);
        assertEquals(3, list.getChildCount());
        assertEquals("职业馆", ((TextView) list.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());

        // The one-line layout joins the same names in list order, separated by the enumeration
        // comma "、".
        AlreadyPurchaseLinearLayout line = new AlreadyPurchaseLinearLayout(activity);
        line.setAlreadyPurchaseList(bought);
        assertEquals("职业馆、故事屋、百科岛", ((TextView) line.findViewById(R.id.alreadyPurchaseTv)).getText().toString());
    }
}
