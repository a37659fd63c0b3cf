/*
 * Tests the startup view over the main activity and the game start that follows it. gameStarts
 * counts the "callback:GAME_START" messages Cocos2dxHelper has recorded, and each test compares
 * that count with one taken first. The ad tests start the app through StartDriver against
 * OwnAdServer. They install a driver.onScreen hook that taps the first startup picture on a
 * matching screen, then search driver.log for the parental-gate activity. The last two tests set
 * DataHandler's static currentAd by reflection and build a StartupImageView directly. The shared
 * closed flag is set by its close listener.
 */
package com.jalnoren.plugin.startupview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.babybusad.OwnAdServer;
import com.jalnoren.plugin.startupview.managers.DataHandler;
import com.jalnoren.plugin.startupview.widget.StartupImageView;
import com.jalnoren.plugin.startupview.ui.LandscapeStartupActivity;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.SpUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Predicate;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The startup view as FrameworkActivity launches it (StartupViewPao.launch) over the main
 * activity: the default view with the copyright, closed by its timer, then the game starts; with
 * the ad server's own-media picture ad of place 1 (local server), the picture on a cold start
 * (the app opened again from the launcher) and on a warm start (back after more than five
 * minutes away); a tap on it asks the parental gate.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupViewTest {

    /**
     * Counts matching entries in the whole recorded list, so callers work with the difference from
     * an earlier count.
     */
    private static long gameStarts() {
        return Cocos2dxHelper.received().stream().filter("callback:GAME_START"::equals).count();
    }

    @Test
    public void startupViewCoversTheGameUntilItClosesThenTheGameStarts() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // The plain activity becomes App's main activity, so the startup view is added over it.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().mainActivity = main;
        long before = gameStarts();

        StartupViewPao.INSTANCE.launch();

        TextView copyright = main.findViewById(R.id.copyRightTv);
        assertNotNull("startup view shown over the main activity", copyright);
        assertTrue(copyright.getText().toString().startsWith("版权所有 © "));
        // The game must not start while the startup view covers it.
        assertEquals(before, gameStarts());

        // Still shown after 3 s and gone after 7 s, with exactly one game start, so the timer
        // closes it between 3 and 7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull("still showing after 3 s", main.findViewById(R.id.copyRightTv));
        assertFalse(gameStarts() > before);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("closed by its timer", main.findViewById(R.id.copyRightTv));
        assertEquals(before + 1, gameStarts());
    }

    /** The startup picture as the screen shows it: null unless the picture is visible. */
    private static Object startupPicture(Activity a) throws InterruptedException {
        if (a.findViewById(R.id.copyRightTv) == null) {
            return null;
        }
        ImageView picture = a.findViewById(R.id.bgIv);
        // Waits, through OwnAdServer.waitFor, until the picture is visible and has a drawable.
        OwnAdServer.waitFor(() -> picture.getVisibility() == View.VISIBLE && picture.getDrawable() != null);
        // Visibility is checked again after the wait, so a picture that never became visible gives
        // null.
        return picture.getVisibility() == View.VISIBLE ? picture.getDrawable() : null;
    }

    private OwnAdServer server;
    private final StartDriver driver = new StartDriver();

    /**
     * Wi-Fi is set before the start, and the place-1 ad must carry ident m1 before a test goes on.
     */
    private void startWithOwnAds() throws Exception {
        server = new OwnAdServer();
        OwnAdServer.wifi();
        driver.start(StartDriver.launcherIntent());
        assertTrue(OwnAdServer.awaitAd("1").contains("\"ident\":\"m1\""));
    }

    /** Taps the startup picture the first time a screen that matches shows it; [0] holds the picture. */
    private Object[] tapThePictureOn(Predicate<Activity> screen) {
        // The shown[0] == null guard limits the tap to the first matching screen; the assignment
        // in the condition stores the picture at the same time.
        Object[] shown = new Object[1];
        driver.onScreen = a -> {
            try {
                if (screen.test(a) && shown[0] == null && (shown[0] = startupPicture(a)) != null) {
                    a.findViewById(R.id.bgIv).performClick();
                }
            } catch (InterruptedException e) {
                // The hook cannot throw checked exceptions, so the interruption is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        };
        return shown;
    }

    private void assertTheTapAskedTheParentalGate() {
        // The joined log is also the assertion message, so a failure prints every recorded start.
        String log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START com.jalnoren.plugin.verify.activity.VerifyActivity"));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
    public void coldStartShowsTheOwnPictureAdAndItsTapAsksTheParentalGate() throws Exception {
        startWithOwnAds();
        // Installed after the first start, so the hook acts only on screens from the second start
        // onward.
        Object[] shown = tapThePictureOn(a -> a == App.get().mainActivity);
        // Finishing the main activity and launching again from the launcher makes a cold start.
        // Clearing the log first means the gate check sees only that second start.
        App.get().mainActivity.finish();
        driver.follow();
        driver.log.clear();
        driver.start(StartDriver.launcherIntent());
        // The server is shut down only after the second start, and the picture is checked after
        // that.
        server.shutdown();

        assertNotNull("the own picture on the startup view", shown[0]);
        assertTheTapAskedTheParentalGate();
    }

    @Test
    @Config(qualifiers = "zh-rCN-w800dp-h450dp-land-mdpi")
    public void warmStartShowsTheOwnPictureAdAndItsTapAsksTheParentalGate() throws Exception {
        startWithOwnAds();
        Object[] shown = tapThePictureOn(a -> a instanceof LandscapeStartupActivity);
        driver.log.clear();
        // The background time is set ten minutes back, 600000 ms, which is more than five minutes
        // away, so the return counts as a warm start.
        driver.background(() -> SpUtil.putLong("SP_IN_BACKGROUND_TIME", System.currentTimeMillis() - 10 * 60 * 1000));
        driver.follow();
        server.shutdown();

        String log = String.join("\n", driver.log);
        assertTrue(log, log.contains("START " + LandscapeStartupActivity.class.getName()));
        assertNotNull("the own picture on the warm-start screen", shown[0]);
        assertTheTapAskedTheParentalGate();
    }

    private final boolean[] closed = {false};

    /** The startup picture view started for the current ad given, as the startup system starts it. */
    private StartupImageView startedFor(String adType, MaterialBean material) throws Exception {
        // A null material gives a null material list rather than a list holding null.
        ADMediaBean ad = new ADMediaBean();
        ad.setAdType(adType);
        ad.setMvMaterialList(material == null ? null : Collections.singletonList(material));
        // currentAd is static, so the field is set with a null instance.
        Field current = DataHandler.class.getDeclaredField("currentAd");
        current.setAccessible(true);
        current.set(null, ad);
        StartupImageView view = new StartupImageView(Robolectric.buildActivity(Activity.class).setup().get(), 1);
        view.setCloseListen(() -> {
            closed[0] = true;
            // The listener is a Kotlin function, so the lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        view.startVideo();
        return view;
    }

    @Test
    public void thirdPartyAdNotShownLeavesTheDefaultViewClosedByItsTimer() throws Exception {
        // Sets the F3 flag in the app metadata before the view starts.
        App.get().METADATA.putBoolean("F3", true);
        startedFor("thirdad", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue("closed by its timer", closed[0]);
    }

    @Test
    public void adWithoutAudioAfterAnAudioAdIsClosedByItsTimer() throws Exception {
        MaterialBean audio = new MaterialBean();
        audio.setAudio("a.mp3");
        // The ad view is removed straight after starting with an audio material; the view must
        // still close by its timer within 7 s.
        startedFor("ad", audio).removeAdView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue("closed by its timer", closed[0]);
    }
}
