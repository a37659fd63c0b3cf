/*
 * Checks that a game callback and the game-start signal reach Cocos2dxHelper's received list as
 * formatted strings.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCallbackManagerTest {

    @Test
    public void callbacksReachTheGame() {
        GameCallbackManager.gameCallback("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
        GameCallbackManager.callGameStart();
        // The main looper is idled first so that callbacks posted to it have arrived before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected form is the type followed by key=value in parentheses, built from the three
        // arguments passed above.
        assertTrue(Cocos2dxHelper.received().contains("callback:UNINSTALL_CALLBACK(UNINSTALL_OK=1)"));
        assertTrue(Cocos2dxHelper.received().contains("callback:" + GameCallbackManager.GAME_START));
    }
}
