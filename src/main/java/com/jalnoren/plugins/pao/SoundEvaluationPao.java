/*
 * Drives a sound-evaluation session on the SoundEvaluation plugin by method name. A caller
 * typically inits with params, checks isEnable and the record permission, requests it if missing,
 * then starts, stops or cancels a recording, plays it back and finally releases. The facade keeps
 * no state and enforces no order, so any sequencing rules belong to the plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the SoundEvaluation plugin (AppModuleName.SoundEvaluation), called by name on the registered
 * plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class SoundEvaluationPao extends BasePao {

    /**
     * params is passed as a single String and is not parsed here.
     */
    public static void init(String params) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "init", params);
    }

    /**
     * Boolean.TRUE.equals maps null, a missing plugin or a non-Boolean result to false.
     */
    public static boolean isEnable() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "isEnable");
        return Boolean.TRUE.equals(r);
    }

    /**
     * Same rule as isEnable, so without the plugin a caller sees no permission.
     */
    public static boolean isHasRecordPermission() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "isHasRecordPermission");
        return Boolean.TRUE.equals(r);
    }

    /**
     * The string must match the plugin's method name exactly, since the call is looked up by it.
     */
    public static void requestRecordAudioPermssion() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "requestRecordAudioPermssion");
    }

    /**
     * params goes through as one String, as in init.
     */
    public static void start(String params) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "start", params);
    }

    public static void stop() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "stop");
    }

    public static void cancel() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "cancel");
    }

    public static void playBack() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "playBack");
    }

    public static void stopPlayBack() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "stopPlayBack");
    }

    /**
     * Later calls still go to the plugin; nothing here blocks use after release.
     */
    public static void release() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "release");
    }

    public static String getSoundPath() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.SoundEvaluation), "getSoundPath");
        // A null or non-String result gives "", so callers cannot tell a missing plugin from an
        // empty path.
        return r instanceof String ? (String) r : "";
    }
}
