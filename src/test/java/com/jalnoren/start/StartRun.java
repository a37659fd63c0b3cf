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
 * a jalnoren:// link (sent as the VIEW intent Android would deliver).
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
        driver.acceptAgreement = !Boolean.getBoolean("start.decline");
        driver.start(StartDriver.launcherIntent());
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
            if (open.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open));
            } else {
                intent = new Intent();
                intent.setClassName(StartDriver.app(), open);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            driver.log.add("OPEN " + open);
            StartDriver.app().startActivity(intent);
            driver.follow();
        }
        if (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())) {
            driver.log.add("PROCESS ENDED (App.exitImmediately)");
        }
        driver.log.add("GAME RECEIVED " + org.cocos2dx.lib.Cocos2dxHelper.received());
        for (String line : driver.log) {
            System.out.println("[start] " + line);
        }
    }
}
