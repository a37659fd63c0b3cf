/*
 * Forwards eye-rest timer calls to the Timer plugin by method name. The two queries fall back to
 * values that mean no rest: isSleepTime is false unless the plugin answers Boolean true, and
 * getRestCountdown is -1 unless it answers an Integer. The remaining methods return nothing, so
 * callers cannot tell whether a plugin acted.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the Timer plugin (AppModuleName.Timer), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class TimerPao extends BasePao {

    public static boolean isSleepTime() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "isSleepTime");
        // Boolean.TRUE.equals also gives false for null, so an absent plugin reads as not sleep
        // time.
        return Boolean.TRUE.equals(r);
    }

    public static void setEnableNightRest(boolean enable) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "setEnableNightRest", enable);
    }

    public static void setRestSwitch(boolean enable) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "setRestSwitch", enable);
    }

    public static void startTime() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "startTime");
    }

    public static void stopTime() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "stopTime");
    }

    public static void resetRestUseTime() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "resetRestUseTime");
    }

    public static void intoEyeRest() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "intoEyeRest");
    }

    public static void debugToRest() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "debugToRest");
    }

    /** Seconds of rest left, -1 when not resting (or no timer plugin). */
    public static int getRestCountdown() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Timer), "getRestCountdown");
        // A returned Integer is unboxed as is, so a countdown of 0 stays 0 and is told apart from
        // the -1 fallback.
        return r instanceof Integer ? (Integer) r : -1;
    }
}
