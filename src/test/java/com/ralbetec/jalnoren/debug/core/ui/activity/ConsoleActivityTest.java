package com.ralbetec.jalnoren.debug.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.DebugTestSupport;
import com.ralbetec.jalnoren.debug.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsoleActivityTest {

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void floatingConsole_fourQuickTaps_openConsoleHome() {
        Application app = DebugTestSupport.setup(true);
        DebugSystemManager.getDebugLogControl().addAppLog("hello", "tagA");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DebugSystemManager.getDebugSystemControl().addDebugLayout(host);
        View tag = host.findViewById(R.id.rel_tag);
        assertTrue(DebugTestSupport.texts(host.getWindow().getDecorView()).contains("debug"));

        tap(tag);
        tap(tag);
        tap(tag);
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(tag);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsoleActivity.class.getName(), started.getComponent().getClassName());

        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = DebugTestSupport.texts(console.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("应用包名:com.jalnoren"));
        assertTrue(texts.toString(), texts.contains("所有日志"));
        assertTrue(texts.toString(), texts.contains("应用信息"));
        assertTrue(texts.toString(), texts.contains("强制正式模式"));
    }
}
