package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.babybusad.OwnAdServer;
import com.jalnoren.plugin.shutdown.activity.DefaultExitActivity;
import com.jalnoren.plugin.shutdown.activity.LocalApkExitActivity;
import com.jalnoren.plugin.shutdown.activity.MediaExitActivity;
import com.jalnoren.plugin.shutdown.manager.ShutdownDataManager;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.PathUtil;

import org.cocos2dx.lib.Cocos2dxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The exit page as the game asks for it (ShutdownPao.showExitGameDialog): without ad data
 * ShutdownDataManager picks the plain page; "exit" leaves the app, one page at a time; the
 * double-click exit of international builds; and, from the app's start (storage permission granted)
 * with the ad server's own-media ad of place 2 (local server), the back key on the game opens the
 * own-media page on Wi-Fi and the local-APK page (an installed app of the maker) on mobile data,
 * each with its picture and its guide animation, closed back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {
    private Activity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().mainActivity = main;
        PluginShutdown.canShowExit = true;
    }

    @Test
    public void plainExitPageLeavesTheGame() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        ShutdownPao.showExitGameDialog();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DefaultExitActivity.class.getName(), intent.getComponent().getClassName());

        ShutdownPao.showExitGameDialog();
        assertNull("one exit page at a time", shadowOf(main).getNextStartedActivity());

        DefaultExitActivity page = Robolectric.buildActivity(DefaultExitActivity.class, intent).setup().get();
        page.findViewById(R.id.tv_exit_sure).performClick();
        assertTrue(page.isFinishing());
        assertTrue("the game is left", main.isFinishing());
    }

    @Test
    public void cancelKeepsTheGame() {
        ShutdownPao.showExitGameDialog();
        Intent intent = shadowOf(main).getNextStartedActivity();
        DefaultExitActivity page = Robolectric.buildActivity(DefaultExitActivity.class, intent).setup().get();
        page.findViewById(R.id.tv_exit_cancel).performClick();
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void secondBackWithinOneAndAHalfSecondsExits() {
        ShutdownDataManager.getInstance().exitOnDoubleClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.double_click_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        ShutdownDataManager.getInstance().exitOnDoubleClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    private static void back() {
        App.get().mainActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        App.get().mainActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Starts the app with the ad server's own ads, presses back on the game and closes the exit page. */
    private StartDriver exitPageClosedBackToTheGame(Class<?> page, int pictureId) throws Exception {
        OwnAdServer server = new OwnAdServer();
        App.get().mainActivity = null; // the app starts from the launcher, not over setUp's page
        StartDriver driver = new StartDriver();
        driver.start(StartDriver.launcherIntent());
        if (page == MediaExitActivity.class) {
            assertTrue(OwnAdServer.awaitAd("2").contains("\"ident\":\"m2\""));
        }
        if (WelcomeInsertPao.Companion.isShowWelcomeInsert()) {
            back(); // the welcome insert that came with the start is closed first
            assertFalse(WelcomeInsertPao.Companion.isShowWelcomeInsert());
        }
        int before = Cocos2dxHelper.received().size();

        back();
        driver.follow();
        Activity exit = driver.top();
        assertEquals(page, exit.getClass());
        OwnAdServer.waitFor(() -> ((ImageView) exit.findViewById(pictureId)).getDrawable() != null);
        server.shutdown();
        assertNotNull("its picture", ((ImageView) exit.findViewById(pictureId)).getDrawable());
        assertTrue(((AnimationDrawable) ((ImageView) exit.findViewById(R.id.iv_guide_fingers)).getDrawable()).isRunning());

        exit.findViewById(R.id.rl_close).performClick();
        driver.follow();
        assertEquals(App.get().mainActivity, driver.top());
        assertTrue(Cocos2dxHelper.received().subList(before, Cocos2dxHelper.received().size()).contains("callback:SHUTDOWN_CALLBACK(data=)"));
        return driver;
    }

    @Test
    @Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
    public void ownMediaExitPageOnWifi() throws Exception {
        OwnAdServer.wifi();
        exitPageClosedBackToTheGame(MediaExitActivity.class, R.id.iv_pic);
    }

    private static void installSibling() throws Exception {
        PackageInfo sibling = new PackageInfo();
        sibling.packageName = "com.jalnoren.sibling";
        shadowOf(App.get().getPackageManager()).installPackage(sibling);
        File icon = new File(PathUtil.getIconPath(sibling.packageName));
        icon.getParentFile().mkdirs();
        Files.write(icon.toPath(), OwnAdServer.picture());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
    public void localApkExitPageOnMobileData() throws Exception {
        installSibling();
        exitPageClosedBackToTheGame(LocalApkExitActivity.class, R.id.iv_icon);
    }

    /** From the start after the one that granted storage, the local-APK page's shows are kept in the maker's shared folder. */
    @Test
    @Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
    public void localApkShowsAreKeptInTheSharedFolder() throws Exception {
        installSibling();
        OwnAdServer server = new OwnAdServer();
        App.get().mainActivity = null;
        StartDriver first = new StartDriver();
        first.start(StartDriver.launcherIntent());
        server.shutdown();
        // the app is closed; the next start is a new process: Android creates the application again
        for (Activity a : first.liveActivities()) a.finish();
        first.follow();
        StartDriver.app().onCreate();
        exitPageClosedBackToTheGame(LocalApkExitActivity.class, R.id.iv_icon);

        File kept = new File(C.Path.PUBLIC_PATH + "lcoaldata_black_list");
        assertEquals(new File(C.Path.SD_PATH, "com.ralbetec.jalnoren/lcoaldata_black_list"), kept);
        assertTrue(kept.isFile());
        assertTrue("the exit page's list", new String(Files.readAllBytes(kept.toPath())).contains("localapk_black_list_935_2"));
        assertFalse("no storage root under the storage root", new File(C.Path.SD_PATH + C.Path.SD_PATH).exists());
    }
}
