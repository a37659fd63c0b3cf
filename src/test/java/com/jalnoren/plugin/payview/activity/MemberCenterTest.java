/*
 * Opens the member center the way PayPao.showPayActivity does and checks what it builds from a
 * MockWebServer. The server's dispatcher records every path and answers the plans, renew-title,
 * update-info and VIP-interests endpoints. Three mutable JSON fields let a test change a reply
 * before open(), since the dispatcher reads them on each request. setUp points UrlUtil's base URL
 * at the server; tearDown clears it, signs the user out and stops the server. await and findText
 * are shared helpers that poll the main looper and search the view tree.
 */
package com.jalnoren.plugin.payview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.widget.TextProgressBar;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.PayPao;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean;
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleVipActivity;
import com.jalnoren.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/** The member center opened through PayPao, its combos and VIP interests from the local pay server. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {
    private MockWebServer server;
    /**
     * Every request path in arrival order, added from the server thread and read in asserts.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * The default reply holds two plans: p1 at 25 with original price 30, and p2 at 198 with no
     * discount.
     */
    private String plans = "{\"status\":\"1\",\"data\":[{\"id\":\"p1\",\"name\":\"连续包月\",\"price\":\"25\",\"original_price\":\"30\"},"
            + "{\"id\":\"p2\",\"name\":\"年卡\",\"price\":\"198\",\"original_price\":\"198\"}]}";
    /**
     * These default to status "0" with no data. Tests that need a renew title or update rules
     * replace them before open().
     */
    private String renewTitle = "{\"status\":\"0\",\"data\":[]}";
    private String updateRules = "{\"status\":\"0\",\"data\":[]}";

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // A prefix match leaves the query string free, so /v4/get_pay_plans?type=1 routes
                // here.
                if (path.startsWith("/v4/get_pay_plans")) {
                    return json(plans);
                }
                if (path.startsWith("/v4/get_pay_verify_title")) {
                    return json(renewTitle);
                }
                if (path.startsWith("/v4/get_pay_update_info")) {
                    return json(updateRules);
                }
                if (path.startsWith("/v4/vip_interests")) {
                    return json("{\"status\":\"1\",\"data\":[{\"name\":\"海量内容\",\"color\":\"#FFF8E4\",\"img\":\"\",\"dsc\":\"全部解锁\"}]}");
                }
                // Any other path gets an empty status-0 reply rather than an HTTP error.
                return json("{\"status\":\"0\",\"data\":[]}");
            }
        });
        server.start();
        // This is set before any open(), so the page's requests go to the server.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        // Any user a test signed in is cleared, so the next test starts signed out.
        AccountRepository.INSTANCE.setUserInfo(null);
        server.shutdown();
    }

    private MemberCenterActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // showPayActivity takes no activity, so its launch is read from the application's shadow.
        PayPao.showPayActivity("Banner入口");
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), intent.getComponent().getClassName());
        // The entry label arrives as the FROM extra.
        assertEquals("Banner入口", intent.getStringExtra("FROM"));
        return Robolectric.buildActivity(MemberCenterActivity.class, intent).setup().get();
    }

    @Test
    public void showsCombosFromServerAndPriceOfChosenOne() throws Exception {
        MemberCenterActivity activity = open();
        TextView commit = activity.findViewById(R.id.commitTv);
        // Waits until the button shows p1's price, since p1 is the plan chosen first.
        await(() -> commit.getText().toString().contains("25"));
        assertEquals("立即支付 ¥25", commit.getText().toString());
        // The saving is 30 − 25 = 5, shown with two decimals.
        assertEquals("立省5.00元", ((TextView) activity.findViewById(R.id.price_tag_tv)).getText().toString());
        ((View) findText(activity.findViewById(R.id.lay_content), "年卡  ¥198").getParent()).performClick();
        // Tapping p2's row switches the button to 198.
        assertEquals("立即支付 ¥198", commit.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_error).getVisibility());
        // The plans request carries type=1.
        assertTrue(paths.toString().contains("/v4/get_pay_plans?type=1"));
    }

    @Test
    public void noCombosShowsTheErrorPage() throws Exception {
        // Set before open(): status 0 with no plans must bring up the error view.
        plans = "{\"status\":\"0\",\"data\":[]}";
        MemberCenterActivity activity = open();
        await(() -> activity.findViewById(R.id.rel_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_error).getVisibility());
    }

    /** A signed-in user's renew title answer with no entries leaves the page as it is. */
    @Test
    public void signedInUserWithoutRenewTitleKeepsThePage() throws Exception {
        AccountTestEnv.start();
        UserInfoBean user = new UserInfoBean();
        user.setPhone("13800000000");
        AccountRepository.INSTANCE.setUserInfo(user);
        // This is a success reply that lists no entries.
        renewTitle = "{\"status\":\"1\",\"data\":[]}";
        List<Throwable> crashes = new ArrayList<>();
        ExecutorService io = Executors.newSingleThreadExecutor();
        // an exception thrown in a callback on the main thread ends here (on a device it ends the app)
        RxJavaPlugins.setErrorHandler(crashes::add);
        // A single-thread executor takes the place of RxJava's io scheduler, so the page's
        // requests run one after another on a thread the test can wait on.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            MemberCenterActivity activity = open();
            // the page's requests run in turn on this thread: once it is free, each answer waits on the main looper
            io.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            // The renew-title request was sent, and no callback error reached the handler.
            assertTrue(paths.toString(), paths.toString().contains("/v4/get_pay_verify_title"));
            assertTrue(crashes.toString(), crashes.isEmpty());
            // The not-yet-a-member text still shows, so the page was left as it was.
            assertTrue(findText(activity.getWindow().getDecorView(), "您尚未开通会员") != null);
        } finally {
            // RxJava's default handlers are restored even when an assert fails, so later tests use
            // the normal schedulers.
            RxJavaPlugins.reset();
            io.shutdown();
        }
    }

    /** A paid user's update reminder lists an installed app older than the server's rules, offering its upgrade. */
    @Test
    public void paidUserIsOfferedTheUpgradeOfAnOutdatedApp() throws Exception {
        AccountTestEnv.start();
        UserInfoBean user = new UserInfoBean();
        user.setPhone("13800000000");
        user.set_pay("1");
        AccountRepository.INSTANCE.setUserInfo(user);
        // set_pay("1") is what this test relies on to make the user paid, so it is checked before
        // going on.
        assertTrue(AccountPao.isPaid());
        // An installed app at versionCode 100, carrying the label the recommend row shows.
        PackageInfo story = new PackageInfo();
        story.packageName = "com.ralbetec.jalnoren.story";
        story.versionCode = 100;
        story.applicationInfo = new ApplicationInfo();
        story.applicationInfo.packageName = story.packageName;
        story.applicationInfo.nonLocalizedLabel = "故事屋";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(story);
        // The rule's 120 is above the installed 100, so the app counts as outdated.
        updateRules = "{\"status\":\"1\",\"data\":[{\"normal\":\"120\"}]}";

        MemberCenterActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_recommend);
        // The list fills only after the replies, so await returns once a row is bound.
        await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("故事屋", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The row's progress button offers an upgrade.
        assertEquals("升级", ((TextProgressBar) list.getChildAt(0).findViewById(R.id.tpb_dl)).getText());
    }

    @Test
    public void backWhileUnpaidAsksFirst() throws Exception {
        // No user is set here, so the page treats the visitor as unpaid.
        MemberCenterActivity activity = open();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheShippedMemberAgreementsOnTheVipPage() throws Exception {
        MemberCenterActivity activity = open();
        // Waits for the privilege label. The tap then goes to the view two levels above it.
        await(() -> findText(activity.getWindow().getDecorView(), "会员特权") != null);
        ((View) findText(activity.getWindow().getDecorView(), "会员特权").getParent().getParent()).performClick();
        assertVipPage(activity, "会员权益详情", "web/vip_detail_agreement.html");

        // The protocol link opens the member agreement on the same VIP page class.
        activity.findViewById(R.id.tv_protocol).performClick();
        assertVipPage(activity, "会员协议", "web/vip_agreement.html");
    }

    private static void assertVipPage(Activity from, String title, String asset) throws Exception {
        // The next activity started from the member center must be the VIP agreement page.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AgreementTitleVipActivity.class.getName(), intent.getComponent().getClassName());
        AgreementTitleVipActivity page = Robolectric.buildActivity(AgreementTitleVipActivity.class, intent).setup().get();
        WebView web = page.findViewById(com.ralbetec.jalnoren.agreement.core.R.id.wv);
        // Waits until the WebView has loaded a URL before comparing it.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(title, ((TextView) page.findViewById(com.ralbetec.jalnoren.agreement.core.R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        // The asset must exist and carry the same title as an h3 heading, so the page title and
        // the file agree.
        try (java.io.InputStream in = page.getAssets().open(asset)) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h3>" + title + "</h3>"));
        }
    }

    /**
     * Depth-first search of the whole tree, hidden views included, returning the first TextView
     * whose text equals the argument, or null. Unlike PayViewTest.findText, it goes below the
     * first level.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls every 20 ms for up to 60 s, idling the main looper on each pass. It idles once more at
     * the end, so work posted by the last check also runs. A timeout does not fail by itself; the
     * caller's asserts do.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
