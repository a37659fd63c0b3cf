/*
 * Starts the whole app on a landscape 800 by 450 dp screen against a MockWebServer that plays the
 * server: it serves the campaign list, one own app for the home icon, holiday hammer data and PNG
 * images, and records every path asked. Helpers start and restart the app through StartDriver,
 * wait in real time while advancing the main looper, and answer the parental gate through the
 * gate's own answer list. PluginMagicView.startWindowsFinishedTime is static and stays 0 until the
 * start-window chain ends, so restarts reset it. Tests set campaigns or iconApp before starting,
 * since the dispatcher reads them on each request.
 */
package com.jalnoren.plugin.magicview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.magicview.campaign.activity.ShowHammerActivity;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.plugin.magicview.campaign.welcomeInterstitial.WelcomeInterstitialActivity;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.webview.activity.WebViewActivity;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.widgets.LoadingDialog;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The home overlay as the app lays it over Main: the start-window chain after the campaigns
 * (served here), the entries behind the parental gate, the mascot and the bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class MagicViewHomeTest {
    private StartDriver driver;
    private MockWebServer server;
    /**
     * Every path the server is asked, in arrival order; tests check that image and data requests
     * were made.
     */
    private final List<String> paths = new ArrayList<>();
    /** The campaign list the server sends; null: the request fails. */
    private String campaigns;
    /** The own app the server sends for the home's icon place (4); null: none. */
    private String iconApp;

    @Before
    public void setUp() throws Exception {
        // Both flags are stored before every start so the app goes on to Main.
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // The body is read only for get_ad_list, and only the request for place 4 gets the
                // icon app, whose image points back at this server.
                if (path.equals("/v4/get_ad_list") && iconApp != null && request.getBody().readUtf8().equals("ad_type=4")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"ad\":[],\"specage\":[],\"common\":[{\"id\":\"9g4\","
                            + "\"ident\":\"g4\",\"mediaType\":\"1\",\"openType\":\"1\",\"updateTime\":\"100\",\"image\":\"" + server.url("/res/g4.png")
                            + "\",\"appName\":\"Game g4\",\"appKey\":\"" + iconApp + "\",\"showNum\":\"-1\",\"dlNetType\":\"2\",\"allDayToShow\":true,\"userType\":\"0\"}]}}");
                }
                // With campaigns null the list request falls through to the 404 below.
                if (path.startsWith("/campaign/get_list") && campaigns != null) {
                    return new MockResponse().setBody(campaigns);
                }
                if (path.equals("/holiday/getUserNewInfo")) {
                    return new MockResponse().setBody("{\"status\":1,\"data\":{\"is_open\":true,\"is_end\":false,"
                            + "\"user_info\":{\"hammer\":1,\"is_get_hammer\":true,\"day_hammer\":1}}}");
                }
                if (path.equals("/res/card.png") || path.equals("/res/g4.png")) {
                    return new MockResponse().setBody(new Buffer().write(pngBytes()));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The app takes its base URL from this property, so it is set before the driver starts the
        // app and cleared in tearDown.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
        driver = new StartDriver();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    private static byte[] pngBytes() {
        // An 8 by 8 PNG, so the card and icon images decode.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Activity startWithFreeSpace() throws InterruptedException {
        // Registers 100000 total, 50000 free and 50000 available blocks, so the space check
        // passes; the low storage test registers 0 free.
        ShadowStatFs.registerStats(App.get().getFilesDir(), 100000, 50000, 50000);
        driver.start(StartDriver.launcherIntent());
        // the start-window chain runs once the campaign request has ended
        long end = System.currentTimeMillis() + 60000;
        // Each pass waits 100 ms of real time and then follows, so activities the chain starts are
        // launched; after 60 seconds it returns Main anyway and the tests' asserts report it.
        while (PluginMagicView.startWindowsFinishedTime == 0 && System.currentTimeMillis() < end) {
            waitReal(100);
            driver.follow();
        }
        return App.get().mainActivity;
    }

    /** The app is closed and started again. */
    private Activity startAgain() throws InterruptedException {
        // Every live activity is finished and followed; the static finish time is cleared so the
        // next wait sees the new chain, and a new driver starts with an empty log.
        for (Activity a : driver.liveActivities()) a.finish();
        driver.follow();
        PluginMagicView.startWindowsFinishedTime = 0;
        driver = new StartDriver();
        return startWithFreeSpace();
    }

    /**
     * On mobile data, the server sends one own app for the home's icon; the home shows it from the
     * next start on (the icons are laid when the start-window chain ends).
     */
    private Activity startWithIconOnMobileData() throws InterruptedException {
        // Set before the first start so the dispatcher offers the icon app from the first ad
        // request on.
        iconApp = "com.other.g4";
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        startWithFreeSpace();
        long end = System.currentTimeMillis() + 60000;
        // The first start only stores the ad data for place 4; the loop waits until it holds the
        // app key, and the restart then lays the icon from it.
        while (!BBAdSystemPao.getADData("4").contains(iconApp) && System.currentTimeMillis() < end) {
            waitReal(100);
        }
        return startAgain();
    }

    private Activity startToCampaignWindow() throws InterruptedException {
        // Two campaigns: type 1 with one show is the start window, type 2 with no limit is the
        // home card; both images and links point at this server.
        campaigns = "{\"status\":\"1\",\"data\":[{\"id\":\"150\",\"type\":\"1\",\"code\":\"c150\",\"img\":\"card.png\","
                + "\"url\":\"" + server.url("/window.html") + "\",\"showNum\":\"1\",\"updateTime\":\"1\",\"userType\":0},"
                + "{\"id\":\"145\",\"type\":\"2\",\"code\":\"c145\",\"img\":\"card.png\","
                + "\"url\":\"" + server.url("/campaign.html") + "\",\"showNum\":\"-1\",\"updateTime\":\"1\",\"userType\":0}]}";
        ShadowStatFs.registerStats(App.get().getFilesDir(), 100000, 50000, 50000);
        driver.start(StartDriver.launcherIntent());
        long end = System.currentTimeMillis() + 60000;
        // The loop ends when the welcome window is on top, while the chain is still running, so
        // the finish time must still be 0.
        while (!(driver.top() instanceof WelcomeInterstitialActivity) && System.currentTimeMillis() < end) {
            waitReal(100);
            driver.follow();
        }
        assertTrue(String.join("\n", driver.log), driver.top() instanceof WelcomeInterstitialActivity);
        assertEquals(0, PluginMagicView.startWindowsFinishedTime);
        return driver.top();
    }

    /** Answers the parental gate on top: all right answers, or four wrong ones (the gate fails). */
    @SuppressWarnings("unchecked")
    private void answerGate(boolean right) throws Exception {
        Activity gate = driver.top();
        assertTrue(String.valueOf(gate), gate instanceof VerifyActivity);
        // The presenter is private in VerifyActivity and its answers list is declared in the
        // presenter's superclass, so both are reached by reflection.
        Field presenter = VerifyActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field field = presenter.getType().getSuperclass().getDeclaredField("answers");
        field.setAccessible(true);
        // Each round reads the answers again and clicks the first enabled one whose rightness
        // matches; after six rounds it stops, so a gate that never finishes fails the assertion
        // below instead of hanging.
        for (int round = 0; round < 6 && !gate.isFinishing(); round++) {
            List<Answer> answers = (List<Answer>) field.get(presenter.get(gate));
            for (int i = 0; i < answers.size(); i++) {
                View view = gate.findViewById(VerifyConst.ANSWER_VIEW_IDS[i]);
                if (answers.get(i).isRight() == right && view.isEnabled()) {
                    view.performClick();
                    break;
                }
            }
        }
        assertTrue(gate.isFinishing());
        driver.follow();
    }

    private static void tap(View v) {
        // A down and an up 50 ms apart at (1,1) go through the view's touch handling, unlike
        // performClick.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void waitReal(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Sleeps 50 ms at a time so worker threads get real time, then advances the main looper
        // clock by 100 ms; waitReal(600) thus moves it about 1.2 seconds ahead.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void lowStorageOpensItsPageAndClosingItEndsTheChainOnHome() throws Exception {
        // No free blocks, so the chain opens InsufficientSpaceActivity.
        ShadowStatFs.registerStats(App.get().getFilesDir(), 100000, 0, 0);
        driver.start(StartDriver.launcherIntent());
        long end = System.currentTimeMillis() + 60000;
        // The wait reads the driver's log of starts rather than the top activity.
        while (!String.join("\n", driver.log).contains("InsufficientSpaceActivity") && System.currentTimeMillis() < end) {
            waitReal(100);
            driver.follow();
        }
        String log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace.InsufficientSpaceActivity"));
        assertEquals(0, PluginMagicView.startWindowsFinishedTime);

        // Closing the page lets the chain end, which sets the finish time and shows the home
        // entries.
        driver.top().finish();
        driver.follow();
        assertTrue(PluginMagicView.startWindowsFinishedTime > 0);
        assertEquals(View.VISIBLE, App.get().mainActivity.findViewById(R.id.magic_view_parentcenter_btn).getVisibility());
    }

    @Test
    public void parentCenterAndPurchaseEntriesOpenBehindTheGate() throws Exception {
        Activity main = startWithFreeSpace();
        assertTrue(PluginMagicView.startWindowsFinishedTime > 0);
        tap(main.findViewById(R.id.magic_view_parentcenter_btn));
        driver.follow();
        answerGate(true);
        String log = String.join("\n", driver.log);
        // 8404 is the request code the parent center entry passes to the gate, and the parent
        // center starts only after the gate's result.
        assertTrue(log, log.contains("START com.jalnoren.plugin.verify.activity.VerifyActivity (request 8404)"));
        assertTrue(log, log.contains("START com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity"));
        // indexOf equal to lastIndexOf means the gate was started exactly once.
        assertEquals("one gate", log.indexOf("START com.jalnoren.plugin.verify"), log.lastIndexOf("START com.jalnoren.plugin.verify"));

        driver.top().finish();
        driver.follow();
        driver.log.clear();
        View purchase = main.findViewById(R.id.magic_view_purchase_btn);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        // The latest dialog is kept so the check below can tell that a new one appeared.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        purchase.performClick();
        driver.follow();
        answerGate(true);
        // the purchase of "remove ads" runs (its loading dialog) and Play answers unpaid
        assertTrue(ShadowDialog.getLatestDialog() != before);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(!GooglePlayPurchasesPao.INSTANCE.isAllow());
    }

    @Test
    public void aFailedGateOpensNothing() throws Exception {
        Activity main = startWithFreeSpace();
        tap(main.findViewById(R.id.magic_view_parentcenter_btn));
        driver.follow();
        answerGate(false);
        String log = String.join("\n", driver.log);
        // Result 0 is what the failed gate returns.
        assertTrue(log, log.contains("FINISH com.jalnoren.plugin.verify.activity.VerifyActivity result 0"));
        assertTrue(log, !log.contains("ParentCenterActivity"));
        // Main is still on top, so nothing was opened over it.
        assertEquals(main, driver.top());
    }

    @Test
    public void campaignCardFromTheServerShowsAtStart() throws Exception {
        campaigns = "{\"status\":\"1\",\"data\":[{\"id\":\"145\",\"type\":\"2\",\"code\":\"c145\",\"img\":\"card.png\","
                + "\"url\":\"" + server.url("/campaign.html") + "\",\"showNum\":\"-1\",\"userType\":0}]}";
        Activity main = startWithFreeSpace();
        // The card's image was fetched from this server.
        assertTrue(paths.toString(), paths.contains("/res/card.png"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.magic_view_campaign_card).getVisibility());
    }

    @Test
    public void campaignOfAnotherTypeLeavesTheFilesAndSharedFoldersAlone() throws Exception {
        // a type that is neither the welcome nor the card: its image has no folder of its own
        campaigns = "{\"status\":\"1\",\"data\":[{\"id\":\"160\",\"type\":\"3\",\"code\":\"c160\",\"img\":\"card.png\","
                + "\"url\":\"" + server.url("/campaign.html") + "\",\"showNum\":\"-1\",\"userType\":0}]}";
        // A file of the app's own in filesDir, which the start must leave alone while storing the
        // campaign image.
        File own = new File(App.get().getFilesDir(), "saved.dat");
        assertTrue(own.createNewFile());
        startWithFreeSpace();
        assertTrue(paths.toString(), paths.contains("/res/card.png"));
        assertTrue(own.getPath(), own.exists());

        // with the storage permission, the images go to the folder the maker's apps share
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file in the shared public folder that the restart must leave in place while images are
        // written there.
        File shared = new File(C.Path.PUBLIC_PATH, "other_app.dat");
        shared.getParentFile().mkdirs();
        assertTrue(shared.createNewFile());
        paths.clear();
        // The restart picks up the granted permission, after which App.writeSDCard is set.
        startAgain();
        assertTrue(App.writeSDCard);
        assertTrue(paths.toString(), paths.contains("/res/card.png"));
        assertTrue(shared.getPath(), shared.exists());
    }

    @Test
    public void activeHammerFliesToTheCardsCentre() throws Exception {
        // the A/B group as Aiolos would give it (with this build's key its A/B data stays empty)
        CampaignManger.abTestGroup = "userA";
        // Only the card campaign is served, since the hammer's flight ends at the card.
        campaigns = "{\"status\":\"1\",\"data\":[{\"id\":\"145\",\"type\":\"2\",\"code\":\"c145\",\"img\":\"card.png\","
                + "\"url\":\"" + server.url("/campaign.html") + "\",\"showNum\":\"-1\",\"userType\":0}]}";
        Activity main = startWithFreeSpace();
        String hammer = "START " + ShowHammerActivity.class.getName();
        long end = System.currentTimeMillis() + 60000;
        // The start of ShowHammerActivity is awaited in the log; the holiday info fetch is
        // asserted too.
        while (!String.join("\n", driver.log).contains(hammer) && System.currentTimeMillis() < end) {
            waitReal(100);
            driver.follow();
        }
        assertTrue(paths.toString(), paths.contains("/holiday/getUserNewInfo"));
        assertTrue(String.join("\n", driver.log), String.join("\n", driver.log).contains(hammer));
        // the hammer flies to the card's centre on the screen
        View card = main.findViewById(R.id.magic_view_campaign_card);
        // getLocationOnScreen gives the card's left and top; the centre adds integer halves, so a
        // card 101 px wide at x 10 gives 60.
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        assertTrue(card.getWidth() > 0);
        assertEquals(at[0] + card.getWidth() / 2, DinosaurCampaignManager.getInstance().getCenterX(), 0);
        assertEquals(at[1] + card.getHeight() / 2, DinosaurCampaignManager.getInstance().getCenterY(), 0);
    }

    @Test
    public void campaignWindowShowsWithinItsShowsAndItsTapOpensTheCampaign() throws Exception {
        ((ViewGroup) startToCampaignWindow().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the window's first content child opens the campaign in a WebViewActivity whose
        // acBeanStr extra holds the window's link.
        driver.follow();
        assertTrue(driver.top() instanceof WebViewActivity);
        assertTrue(driver.top().getIntent().getStringExtra("acBeanStr").contains("/window.html"));
        assertTrue(PluginMagicView.startWindowsFinishedTime > 0);
        assertEquals(View.VISIBLE, App.get().mainActivity.findViewById(R.id.magic_view_campaign_card).getVisibility());

        // the app is closed and started again: its one show is used
        startAgain();
        // campaigns is still set, so the server offers the same window again, but its single show
        // is used up and the chain finishes without it.
        String log = String.join("\n", driver.log);
        assertTrue(PluginMagicView.startWindowsFinishedTime > 0);
        assertTrue(log, !log.contains("WelcomeInterstitialActivity"));
        assertEquals(View.VISIBLE, App.get().mainActivity.findViewById(R.id.magic_view_campaign_card).getVisibility());
    }

    @Test
    public void backOnTheCampaignWindowLetsTheChainGoOn() throws Exception {
        Activity window = startToCampaignWindow();
        // A full back press, down then up, closes the window and the chain goes on to Main.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        driver.follow();
        Activity main = App.get().mainActivity;
        assertEquals(main, driver.top());
        assertTrue(PluginMagicView.startWindowsFinishedTime > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.magic_view_campaign_card).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.magic_view_parentcenter_btn).getVisibility());
    }

    @Test
    public void mascotAsksTheLocalServerForItsAppsWhenItsSwitchIsOn() throws Exception {
        // The mascot's switch is stored on before start, so the start asks get_accompany_app.
        SpUtil.putString(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, "1");
        startWithFreeSpace();
        assertTrue(paths.toString(), paths.contains("/v4/get_accompany_app"));
    }

    @Test
    public void mascotPlaysWhatThePaoAsks() throws Exception {
        Activity main = startWithFreeSpace();
        SVGAImageView mascot = main.findViewById(R.id.little_friends_svga_image_view);
        // its animations are parsed on the workers: the mascot shows, then plays what the pao asks
        for (long end = System.currentTimeMillis() + 60000; !mascot.isAnimating() && System.currentTimeMillis() < end; ) waitReal(100);
        // Animation 9 is asked with an empty second argument; the mascot must then be animating
        // and visible.
        MagicViewPao.gotoLittleFriendsAnimation(9, "");
        for (long end = System.currentTimeMillis() + 60000; !mascot.isAnimating() && System.currentTimeMillis() < end; ) waitReal(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.little_friends_layout).getVisibility());
        assertTrue(mascot.isAnimating());
    }

    @Test
    public void busOnMobileDataOpensTheWebBoxBehindTheGateAtEachTap() throws Exception {
        Activity main = startWithFreeSpace();
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is set after the start, so only the taps see it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // three taps over two seconds, each back on the home page from the web box
        for (int i = 0; i < 3; i++) {
            // The log is cleared each round so the assertions see only that tap's starts.
            driver.log.clear();
            tap(main.findViewById(R.id.magic_view_bus_icon));
            driver.follow();
            answerGate(true);
            String log = String.join("\n", driver.log);
            // 8462 is the gate request code the bus passes on mobile data.
            assertTrue(i + log, log.contains("START com.jalnoren.plugin.verify.activity.VerifyActivity (request 8462)"));
            assertTrue(i + log, log.contains("START com.jalnoren.plugin.webview.activity.WebViewActivity"));
            driver.top().finish();
            driver.follow();
            // The wait after each return spaces the taps apart and lets delayed work on the main
            // looper run.
            waitReal(600);
        }
    }

    @Test
    public void busOpensTheWebBoxWhileTheIconsAreNotThere() throws Exception {
        Activity main = startWithFreeSpace();
        View bus = main.findViewById(R.id.magic_view_bus_icon);
        assertEquals(View.VISIBLE, bus.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On Wi-Fi the web box opens with no gate answered.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(bus);
        driver.follow();
        String log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START com.jalnoren.plugin.webview.activity.WebViewActivity"));
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void iconOnMobileDataOpensItsAppsMarketPageBehindTheGate() throws Exception {
        Activity main = startWithIconOnMobileData();
        // On the second start the icon place shows the app from the stored ad data.
        View icon = main.findViewById(R.id.magic_view_app_icon_img_down_arrow);
        assertTrue(icon.isShown());
        tap(icon);
        driver.follow();
        answerGate(true);
        String log = String.join("\n", driver.log);
        // 8413 is the icon's gate request code; after the gate, the market details intent for
        // com.other.g4 finds no activity and the driver logs that.
        assertTrue(log, log.contains("START com.jalnoren.plugin.verify.activity.VerifyActivity (request 8413)"));
        // as on Wi-Fi: the market's page of the tapped app (the host has no market app)
        assertTrue(log, log.contains("no activity for market://details?id=com.other.g4#Intent"));
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void webBusEntryOnMobileDataOpensTheWebBoxOnlyOnTheRightAnswer() throws Exception {
        Activity main = startWithIconOnMobileData();
        // the gate closed, the right answer, then a wrong one (a failed gate locks for a while)
        for (int i = 0; i < 3; i++) {
            // Round 0 closes the gate, round 1 answers right and round 2 answers wrong; only round
            // 1 may start the web box.
            driver.log.clear();
            main.findViewById(R.id.magic_view_web_bus_entry_fl).performClick();
            driver.follow();
            if (i == 0) {
                driver.top().findViewById(R.id.verify_close).performClick();
                driver.follow();
            } else {
                answerGate(i == 1);
            }
            String log = String.join("\n", driver.log);
            assertTrue(log, log.contains("START com.jalnoren.plugin.verify.activity.VerifyActivity (request 10012)"));
            assertEquals(log, i == 1, log.contains("START com.jalnoren.plugin.webview.activity.WebViewActivity"));
            if (i == 1) {
                driver.top().finish();
                driver.follow();
            }
            // waitReal between rounds advances the clock so the entry can be used again.
            waitReal(600);
        }
    }
}
