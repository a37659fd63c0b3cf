package com.jalnoren.plugin.timer;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.timer.manager.RestControlManager;
import com.jalnoren.plugin.timer.manager.TimerManager;
import com.jalnoren.plugin.timer.manager.TimerSystem;

/**
 * The usage timer (anti-addiction): counts play time while the game is in front and calls the
 * rest plugin when the parent center's limit or night window is reached. TimerPao calls its
 * public methods by name.
 */
public class PluginTimer extends AppModule<Object> {

    public PluginTimer(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Timer;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        TimerManager.getInstance().enabled = true;
        TimerDebugManager.buildRestPage();
    }

    @Override
    public void onHomePageResume() {
        super.onHomePageResume();
        startTime();
    }

    @Override
    public void onHomePagePause() {
        super.onHomePagePause();
        stopTime();
    }

    public void startTime() {
        TimerManager.getInstance().startTimerIfNeeded();
        RestControlManager.INSTANCE.startTiming();
    }

    public void stopTime() {
        TimerManager.getInstance().syncTimer();
        RestControlManager.INSTANCE.stopTiming();
    }

    /** Within the night window (and night rest on). */
    public boolean isSleepTime() {
        return TimerManager.getInstance().shouldEnterNightRest();
    }

    /** Night rest off stays off for the rest of the current night. */
    public void setEnableNightRest(boolean enable) {
        if (!enable) {
            TimerManager.getInstance().suppressToday();
        }
    }

    /** Rest prompts on or off; off only counts the time. */
    public void setRestSwitch(boolean enable) {
        TimerSystem.getInstance().timingEnabled = enable;
    }

    public void resetRestUseTime() {
        TimerSystem.getInstance().resetUsedTime();
    }

    /** The next tick starts an eye rest (as a rest asked for from outside). */
    public void intoEyeRest() {
        RestControlManager.INSTANCE.setRest(true);
    }

    /** Debug: the use time is set to the limit, so the next tick starts a rest. */
    public void debugToRest() {
        TimerSystem.getInstance().setUsedToLimit();
    }

    public int getRestCountdown() {
        return TimerSystem.getInstance().getRestCountdown();
    }
}
