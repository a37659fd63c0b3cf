/*
 * Runs the whole app start once under Robolectric on an 800x450 dp landscape screen, optionally
 * opens another screen or sends a route, and prints the driver's log at the end. One StartDriver
 * with screenshots on holds all the state. start() drives the launcher intent through follow(),
 * and each later step calls follow() again to pick up what it started. System properties choose
 * the agreement answer, the screen to open and the route.
 */
package com.jalnoren.start;


import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (.ci/start): starts the app as Android would (Application from the manifest,
 * the launcher intent, the agreement accepted, permissions granted) to Main and the game view,
 * printing each activity started with its visible texts and saving a PNG of each screen under
 * target/screens/. Then, with -Dstart.open=..., opens another screen: an activity class name, or
 * a jalnoren:// link (sent as the VIEW intent Android would deliver). With -Dstart.route=jalnoren://..
 * it sends that route as the game does (PlatformSystem.openProtocol, source -Dstart.routeSource,
 * default "1") and prints the reply and the callbacks the game got.
 * Not a test (the name keeps it out of `mvn test`); run with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class StartRun {

    @Test
    public void start() {
        StartDriver driver = new StartDriver();
        driver.screenshots = true;
        // Boolean.getBoolean is true only when start.decline is set to "true", so by default agree
        // is pressed.
        driver.acceptAgreement = !Boolean.getBoolean("start.decline");
        driver.start(StartDriver.launcherIntent());
        // mainActivity stays null when the start chain never reached Main, and then the game-ready
        // step is skipped.
        Activity main = App.get().mainActivity;
        if (main != null) {
            // the game, once its first scene is up, removes the splash view (through the bridge)
            App.get().removeSplashView();
            driver.log.add("GAME READY (splash view removed by the game)");
            driver.report(main);
        }
        String open = System.getProperty("start.open", "");
        if (!open.isEmpty()) {
            Intent intent;
            // A value containing a scheme separator is treated as a link; anything else is taken
            // as an activity class name in the app's package.
            if (open.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open));
            } else {
                intent = new Intent();
                intent.setClassName(StartDriver.app(), open);
            }
            // NEW_TASK is needed because the start comes from the application context rather than
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            driver.log.add("OPEN " + open);
            // The application records this start, and follow() picks it up through startNext's
            // plain list.
            StartDriver.app().startActivity(intent);
            driver.follow();
        }
        String route = System.getProperty("start.route", "");
        if (!route.isEmpty()) {
            // as the game sends it (source "1" = the Cocos2d-x game); the reply, then what the app
            // sent the game back (asynchronous answers such as base/getRequest come within 3 s)
            int before = org.cocos2dx.lib.Cocos2dxHelper.received().size();
            driver.log.add("ROUTE " + route);
            driver.log.add("REPLY " + com.jalnoren.bbmodule.system.jni.PlatformSystem.openProtocol(route,
                    System.getProperty("start.routeSource", "1")));
            // Waits at most 30 rounds of 100 ms real time, idling the looper each round, and stops
            // at the first new message.
            for (int i = 0; i < 30 && org.cocos2dx.lib.Cocos2dxHelper.received().size() == before; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            java.util.List<String> received = org.cocos2dx.lib.Cocos2dxHelper.received();
            for (String message : received.subList(before, received.size())) {
                driver.log.add("TO GAME " + message);
            }
            // Only the latest toast is printed, whenever it was shown.
            if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
                driver.log.add("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            driver.follow();
        }
        if (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())) {
            driver.log.add("PROCESS ENDED (App.exitImmediately)");
        }
        driver.log.add("GAME RECEIVED " + org.cocos2dx.lib.Cocos2dxHelper.received());
        // Everything is printed at the end, each line tagged [start] so it stands apart from other
        // test output.
        for (String line : driver.log) {
            System.out.println("[start] " + line);
        }
    }
}
