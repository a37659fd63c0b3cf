package com.jalnoren.plugin.startupview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.StartupViewPao;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The startup view as FrameworkActivity launches it (StartupViewPao.launch) over the main
 * activity: the default view with the copyright, closed by its timer, then the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupViewTest {

    private static long gameStarts() {
        return Cocos2dxHelper.received().stream().filter("callback:GAME_START"::equals).count();
    }

    @Test
    public void startupViewCoversTheGameUntilItClosesThenTheGameStarts() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().mainActivity = main;
        long before = gameStarts();

        StartupViewPao.INSTANCE.launch();

        TextView copyright = main.findViewById(R.id.copyRightTv);
        assertNotNull("startup view shown over the main activity", copyright);
        assertTrue(copyright.getText().toString().startsWith("Copyright"));
        assertEquals(before, gameStarts());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull("still showing after 3 s", main.findViewById(R.id.copyRightTv));
        assertFalse(gameStarts() > before);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("closed by its timer", main.findViewById(R.id.copyRightTv));
        assertEquals(before + 1, gameStarts());
    }
}
