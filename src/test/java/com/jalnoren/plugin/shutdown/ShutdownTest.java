package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.shutdown.activity.DefaultExitActivity;
import com.jalnoren.plugin.shutdown.manager.ShutdownDataManager;
import com.jalnoren.plugins.pao.ShutdownPao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The exit page as the game asks for it (ShutdownPao.showExitGameDialog): without ad data
 * ShutdownDataManager picks the plain page; "exit" leaves the app, one page at a time; and the
 * double-click exit of international builds.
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
}
