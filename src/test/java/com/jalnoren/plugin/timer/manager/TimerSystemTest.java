package com.jalnoren.plugin.timer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.rest.manager.RestResourcesManager;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.PCKeyChainUtils;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimerSystemTest {

    @Test
    public void useLimitReachedOpensRestScreen() {
        // the timer is one per process: time counted while earlier tests ran the app does not count
        TimerSystem.getInstance().resetUsedTime();
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
        PCKeyChainUtils.INSTANCE.setKeyData("PC_TimeSetting", "0");
        PCKeyChainUtils.INSTANCE.setKeyData("PC_Daily_UseTime", "1");
        PCKeyChainUtils.INSTANCE.setKeyData("PC_Daily_RestTime", "2");
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).create().start().resume();
        App.get().curActivity = main.get();
        AppModuleManager.get().initSDK();
        // the timer is one per process: what earlier tests of this JVM counted is dropped
        TimerPao.stopTime();
        TimerSystem.getInstance().resetUsedTime();
        TimerPao.startTime();

        // the first tick counts at once: 60 s are reached after 59 (or 60)
        shadowOf(Looper.getMainLooper()).idleFor(58, TimeUnit.SECONDS);
        Intent next = shadowOf(main.get()).peekNextStartedActivity();
        assertTrue(next == null || !RestActivity.class.getName().equals(next.getComponent().getClassName()));

        // (the first tick may count a second late while the home page sets itself up)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RestActivity.class.getName(), next.getComponent().getClassName());
        int left = TimerPao.getRestCountdown();
        assertTrue("rest of 2 minutes running: " + left, left > 100 && left <= 120);
        TimerPao.stopTime();
    }

    @Test
    public void nightWindowIsEverythingOutsideWakeToSleep() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "1");
        // awake from 00:01 until midnight ("00:00" is the end of the day)
        PCKeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "00:01");
        PCKeyChainUtils.INSTANCE.setKeyData("PC_SleepTime", "00:00");
        assertFalse(TimerManager.getInstance().shouldEnterNightRest());
        // awake only from 23:59 until midnight
        PCKeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "23:59");
        assertTrue(TimerPao.isSleepTime());
        // night rest switched off by the parent
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
        assertFalse(TimerPao.isSleepTime());
    }

    @Test
    public void nightThatStartsAfterMidnightEndsAtWakeUp() {
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "1");
        // sleep before wake-up in the day, as for a night that begins after midnight; now lies
        // at least an hour outside it
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int sleep = hour >= 3 ? hour - 2 : hour + 2;
        PCKeyChainUtils.INSTANCE.setKeyData("PC_SleepTime", String.format(Locale.US, "%02d:00", sleep));
        PCKeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", String.format(Locale.US, "%02d:00", sleep + 1));
        assertFalse("awake outside the night", TimerPao.isSleepTime());
        assertFalse(RestResourcesManager.INSTANCE.isNightRest());
    }

    @Test
    public void nightRestTurnedOffComesBackTheNextNight() {
        TimerManager timer = new TimerManager();
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "1");
        // awake only from 23:59 until midnight: now lies in the night that began yesterday
        PCKeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "23:59");
        PCKeyChainUtils.INSTANCE.setKeyData("PC_SleepTime", "00:00");
        timer.suppressToday();
        assertFalse(timer.shouldEnterNightRest());
        // awake only from 00:01 to 00:02: that night is over, now lies in the one that began today
        PCKeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "00:01");
        PCKeyChainUtils.INSTANCE.setKeyData("PC_SleepTime", "00:02");
        assertTrue(timer.shouldEnterNightRest());
    }

    @Test
    public void savedUseTimeIsDroppedAfterALongAbsence() {
        TimerSystem timer = TimerSystem.getInstance();
        assertTrue(timer.isExpired("1000", 1301, 300));
        assertFalse(timer.isExpired("1000", 1300, 300));
        assertTrue(timer.isExpired("2000", 1300, 300));
        assertTrue(timer.isExpired("bad", 1300, 300));
    }
}
