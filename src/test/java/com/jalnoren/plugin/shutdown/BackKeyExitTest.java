/*
 * Boots the app with StartDriver from the launcher intent and presses back on the real main
 * activity. It then follows started activities until the top one is a BaseShutdownActivity.
 * Cocos2dxHelper.received() records the messages sent to the game, and the cancel test reads only
 * the messages added after its click.
 */
package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.shutdown.activity.BaseShutdownActivity;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The back key on Main (the game) as the player presses it: the shutdown plugin answers it with
 * the exit page; "continue playing" goes back to the game, "exit" ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackKeyExitTest {
    private StartDriver driver;
    private Activity main;

    @Before
    public void setUp() {
        // canShowExit is static and shared across tests, so every setUp sets it again.
        PluginShutdown.canShowExit = true;
        // Consent and the permission request are recorded as done before the driver starts the
        // app.
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        driver = new StartDriver();
        driver.start(StartDriver.launcherIntent());
        main = App.get().mainActivity;
    }

    private Activity pressBack() {
        // Both down and up are sent, as a real key press gives, and the exit page comes from the
        // pair.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // follow runs the activity starts that the key press queued.
        driver.follow();
        Activity page = driver.top();
        // The driver log is the failure message, so a failed check shows which activities were
        // started.
        assertTrue(String.join("\n", driver.log), page instanceof BaseShutdownActivity);
        assertFalse(main.isFinishing());
        return page;
    }

    @Test
    public void backShowsTheExitPageAndContinueReturnsToTheGame() {
        Activity page = pressBack();
        // Only messages after this index count, because the start may already have sent some.
        int sent = Cocos2dxHelper.received().size();
        page.findViewById(R.id.tv_exit_cancel).performClick();
        driver.follow();
        assertTrue(driver.top() == main);
        assertFalse(main.isFinishing());
        String told = Cocos2dxHelper.received().subList(sent, Cocos2dxHelper.received().size()).toString();
        assertTrue(told, told.contains(PluginShutdown.SHUTDOWN_CALLBACK));
    }

    @Test
    public void exitOnTheExitPageEndsTheGame() {
        // Exit on the page finishes the game's main activity itself.
        pressBack().findViewById(R.id.tv_exit_sure).performClick();
        assertTrue(main.isFinishing());
    }
}
