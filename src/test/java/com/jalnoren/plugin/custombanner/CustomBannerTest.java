/*
 * Robolectric tests of the CustomBanner plugin and of the own banner ad on a game web page. The
 * two direct tests call makeNativeAdRequest with an empty AdConfigItemBean and a shared listener
 * that writes to log. The web-page tests drive the app from its launcher intent with StartDriver,
 * open a page through PlatformSystem.openProtocol, and look for the banner by its "Shop a1" text.
 * The gate test taps the banner twice, answering wrong and then right, and reads the driver's log
 * and the started intent.
 */
package com.jalnoren.plugin.custombanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.babybusad.OwnAdServer;
import com.jalnoren.plugin.bannermanager.OwnBannerServer;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialogTest;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugin.webview.activity.WebViewActivity;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.pao.AccountLogicPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The custom banner plugin answers a BannerB request with the own banner ad, or "no ad" when the
 * own-ad system has none; a click is reported back. A page that asks for a banner (the web page
 * the game opens with isshowbanner=true) gets, through the ad manager, the own banner ad of place
 * 17 with its picture; a tap opens the parental gate (the ad asks for it), and only a right answer
 * opens the app in the market; a paid user gets none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CustomBannerTest {
    private OwnBannerServer server;
    /**
     * Each test gets an empty log, since JUnit creates a new instance for each test.
     */
    private final StringBuilder log = new StringBuilder();
    private final NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onAdLoad(List<? extends NativeAdResponse> responseList) {
            // The first response's title is recorded, and then it is clicked at once with a null
            // view. A filled request therefore logs "load:" followed by ";click" from onAdClick.
            log.append("load:").append(responseList.get(0).getTitle());
            responseList.get(0).onHandleClick(null);
        }

        @Override
        public void onAdLoadFail(String errorMsg) {
            log.append("fail:").append(errorMsg);
        }

        @Override
        public void onAdClick() {
            log.append(";click");
        }

        @Override
        public View getAdView() {
            return null;
        }
    };

    /**
     * Only the direct plugin tests create this server; the web-page tests leave it null, which is
     * why tearDown checks for null.
     */
    private void ownBannerServer() throws Exception {
        server = new OwnBannerServer("17");
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * This searches the view tree depth first and returns the first TextView whose text equals the
     * given string, or null if there is none. contentEquals compares the whole CharSequence, so
     * styled text also matches.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From the app's start, the game opens a web page that asks for a banner; the banner's name view or null. */
    private TextView bannerOnTheGamesWebPage(StartDriver driver) throws Exception {
        // This own-ad server belongs to the helper alone; it is created before the start and shut
        // down before the helper returns.
        OwnAdServer ads = new OwnAdServer();
        driver.start(StartDriver.launcherIntent());
        // The wait for place 17 is made only when the account is not paid.
        if (!AccountPao.isPaid()) {
            OwnAdServer.awaitAd("17"); // a paid user is offered none
        }
        // The page opened as the game would open it: a localhost port-1 address whose query asks
        // for a banner.
        PlatformSystem.openProtocol("jalnoren://push/openActivity?{\"url\":\"http://127.0.0.1:1/page?isshowbanner=true\"}", "1");
        driver.follow();
        Activity page = driver.top();
        // The page the protocol opened must be a WebViewActivity.
        assertEquals(WebViewActivity.class, page.getClass());
        // a banner shown gets its picture (Glide)
        OwnAdServer.waitFor(() -> {
            TextView name = findText(page.getWindow().getDecorView(), "Shop a1");
            return name == null || ((ImageView) ((ViewGroup) name.getParent()).getChildAt(0)).getDrawable() != null;
        });
        ads.shutdown();
        // The page is searched again after the server stops, and null means no banner was shown.
        return findText(page.getWindow().getDecorView(), "Shop a1");
    }

    @Test
    @Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
    public void webPageAskingForABannerShowsTheOwnBannerAdAndItsTapOpensTheMarketAfterTheGate() throws Exception {
        StartDriver driver = new StartDriver();
        TextView name = bannerOnTheGamesWebPage(driver);
        assertNotNull("the own banner ad on the page", name);
        // The banner is the name view's parent, and its first child is the picture.
        View banner = (View) name.getParent();
        assertNotNull("its picture", ((ImageView) ((ViewGroup) banner).getChildAt(0)).getDrawable());

        banner.performClick();
        driver.follow();
        VerifyActivity gate = (VerifyActivity) driver.top();
        AdMediaDialogTest.answerGate(gate, false);
        gate.findViewById(R.id.verify_close).performClick();
        driver.follow();
        assertFalse(String.join("\n", driver.log), String.join("\n", driver.log).contains("market://"));

        banner.performClick();
        driver.follow();
        // A second tap and a right answer open the market details page of com.other.a1.
        AdMediaDialogTest.answerGate((VerifyActivity) driver.top(), true);
        assertEquals("market://details?id=com.other.a1", shadowOf(App.get()).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
    public void paidUserGetsNoOwnBannerAd() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        AccountTestEnv.start();
        // An is_pay value of "1" is inserted before the phone field of the login reply, so the
        // logged-in user counts as paid.
        AccountTestEnv.REPLIES.put("/account/login",
                AccountTestEnv.loginReply("1", "2001", "13800000000").replace("\"phone\":", "\"is_pay\":\"1\",\"phone\":"));
        // The observer's methods are all empty; the test waits on isPaid instead.
        AccountLogicPao.INSTANCE.postLogin("13800000000", "abc12345", null, null, new rx.Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
            }
        });
        AccountTestEnv.await(AccountPao::isPaid);
        try {
            assertTrue(AccountPao.isPaid());
            assertEquals(null, bannerOnTheGamesWebPage(new StartDriver()));
        } finally {
            // The user data is cleared in finally, so a failing assert does not leave a paid user
            // for later tests.
            UpdateUserBusiness.INSTANCE.clearUserData();
        }
    }

    private IBannerV2 plugin() {
        return (IBannerV2) PluginUtil.INSTANCE.getPluginWithoutCheck("CustomBanner");
    }

    @Test
    public void withoutOwnBannerAd_answersNoAd() throws Exception {
        ownBannerServer();
        // With fill off, the server has no ad for place 17, and the plugin answers through
        // onAdLoadFail with "no ad".
        server.fill = false;
        server.startAndWait("17");

        plugin().makeNativeAdRequest(new AdConfigItemBean(), listener);

        // The log is checked right after the call with no waiting, so the answer must come before
        // makeNativeAdRequest returns.
        assertEquals("fail:no ad", log.toString());
    }

    @Test
    public void withOwnBannerAd_answersItAndReportsTheClick() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        ownBannerServer();
        server.startAndWait("17");

        plugin().makeNativeAdRequest(new AdConfigItemBean(), listener);

        assertEquals("load:Shop a1;click", log.toString());
    }
}
