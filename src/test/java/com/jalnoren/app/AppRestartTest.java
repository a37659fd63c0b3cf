/*
 * Checks that when the system recreates Main in a process where the splash never ran, Main
 * finishes at once and sends the app back to SplashAct.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.managers.AppRestartBySystemManager;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRestartTest {

    @Test
    public void gameRecreatedBySystemWithoutSplashStartsOverFromSplash() {
        AppRestartBySystemManager.Companion.setNormalStart(false); // no splash in this process yet
        // Creating with a non-null Bundle mimics a restore from saved state, as happens when the
        // system recreates the activity.
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).create(new Bundle());
        assertTrue(main.get().isFinishing());
        // Read from the application's shadow, because the assertion expects the splash to be
        // started through App's context.
        Intent next = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(SplashAct.class.getName(), next.getComponent().getClassName());
    }
}
