/*
 * Maps device requests for camera, vibration, sound playback, recording and mute-key listening
 * onto PlatformSystem calls. setRouteRequest first hands the request to the base table, then
 * switches on its apiName and runs exactly one private handler. Each handler reads its parameters
 * through the base-class getters and validates them. It then calls PlatformSystem and answers
 * through putBoolean, putInteger or putDouble, or through setResponse with
 * BBRouteConstant.success(), or with linkError() when a required parameter is missing or out of
 * range. Every method begins with a PatchProxy check, so an installed hot patch can run in place
 * of the body.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设备（音效、摄相等）
 */
public class HardwareRouteTable extends BBRouteTable {
    /**
     * Static hook shared by every method of this class; while it is null, each PatchProxy check
     * reports unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The route table name is passed on to BBRouteTable unchanged.
     */
    public HardwareRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        // If a patch is installed for this method, PatchProxy runs it and isSupported is true, so
        // the body below is skipped entirely, including the call to super.
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "if(BBRouteRequest)",
                new Class[]{BBRouteRequest.class}, void.class).isSupported) {
            return;
        }
        // Must come before the switch: the handlers read parameters by key alone through
        // getString, getIntOrDefault and similar getters, so the base table needs this request
        // first.
        super.setRouteRequest(request);
        // apiName must not be null, since a switch on a null String throws NullPointerException. A
        // name with no matching case runs no handler, so this method sets no response. Some api
        // names differ from the handler names, for example "soundDuration", "recordAveragePower"
        // and "isMuteListen".
        switch (request.apiName) {
            case "hasCamera":
                hasCamera();
                break;
            case "canSwitchCamera":
                canSwitchCamera();
                break;
            case "switchCamera":
                switchCamera();
                break;
            // Callers must send this exact spelling of the api name; the handler it reaches is
            // getCameraPosition.
            case "getCamarePosition":
                getCameraPosition();
                break;
            case "isCameraOpen":
                isCameraOpen();
                break;
            case "openCamera":
                openCamera();
                break;
            case "closeCamera":
                closeCamera();
                break;
            case "vibrate":
                vibrate();
                break;
            case "playSound":
                playSound();
                break;
            case "soundDuration":
                getSoundDuration();
                break;
            case "pauseSound":
                pauseSound();
                break;
            case "resumeSound":
                resumeSound();
                break;
            case "stopSound":
                stopSound();
                break;
            case "stopAllSound":
                stopAllSound();
                break;
            case "pauseAllSound":
                pauseAllSound();
                break;
            case "resumeAllSound":
                resumeAllSound();
                break;
            case "changeAudioVolume":
                changeAudioVolume();
                break;
            case "canRecord":
                canRecord();
                break;
            case "startRecord":
                startRecord();
                break;
            case "stopRecord":
                stopRecord();
                break;
            case "playRecord":
                playRecord();
                break;
            case "stopPlayRecord":
                stopPlayRecord();
                break;
            case "recordAveragePower":
                getRecordAveragePower();
                break;
            case "startMuteListen":
                startMuteListen();
                break;
            case "stopMuteListen":
                stopMuteListen();
                break;
            case "isMuteListen":
                queryMuteListen();
                break;
        }
    }

    /**
     * 摄相头检测
     */
    private void hasCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "goto()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Asks the device layer whether a camera exists and answers with that boolean as the
        // request's value.
        putBoolean(PlatformSystem.hasCamera());
    }

    /**
     * 判断是否可以摄相头切换
     * 仅仅判断手机是否有摄相头切换功能
     */
    private void canSwitchCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Reports only whether the device supports switching between cameras, not whether a switch
        // would succeed now.
        putBoolean(PlatformSystem.canSwitchCamera());
    }

    /**
     * 切换前后摄相头
     */
    private void switchCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "finally()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // -1 stands for a missing key. Positions 0, 1 and 2 are accepted; for example, 3 or a
        // missing position gives linkError and the camera is left untouched.
        int position = getIntOrDefault("position", -1);
        if (position == 0 ||
                position == 1 ||
                position == 2) {
            PlatformSystem.switchCamera(position);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.linkError());
        }
    }

    /**
     * 获取当前摄相头位置
     */
    private void getCameraPosition() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "else()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The position comes straight from PlatformSystem as an integer, with no mapping done
        // here.
        putInteger(PlatformSystem.getCamarePosition());
    }

    /**
     * 摄相头是否已经打开
     */
    private void isCameraOpen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "this()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Reports whether the camera is open at this moment, as a boolean.
        putBoolean(PlatformSystem.isCameraOpen());
    }

    /**
     * 打开摄相头
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "catch()", new Class[]{},
              void.class).isSupported ) {
            return;
        }
        // Here only 1 and 2 pass, so position 0, which switchCamera accepts, gets linkError. The
        // two trailing zeros passed to openCamera are fixed arguments, not read from the request.
        int position = getIntOrDefault("position", -1);
        if (position == 1 ||
                position == 2) {
            PlatformSystem.openCamera(position, 0, 0);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.linkError());
        }
    }

    /**
     * 关闭摄相头
     */
    private void closeCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Runs without any parameter or state check, and the answer is success whether or not a
        // camera was open.
        PlatformSystem.closeCamera();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 震动
     */
    private void vibrate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "package()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // No parameters; the call always answers success once PlatformSystem.vibrate returns.
        PlatformSystem.vibrate();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 播放音频
     */
    private void playSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "super()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // soundName is required; isLoop is read through getBoolean2 before the check and is used
        // only when the name is non-empty.
        String soundName = getString("soundName");
        boolean isLoop = getBoolean2("isLoop");
        // TextUtils.isEmpty treats both null and "" as missing, so either one gives linkError.
        if (TextUtils.isEmpty(soundName)) {
            setResponse(BBRouteConstant.linkError());
        } else {
            // Whatever integer PlatformSystem.playSound returns becomes the response value.
            putInteger(PlatformSystem.playSound(soundName, isLoop));
        }
    }

    /**
     * 获取音频时长
     */
    private void getSoundDuration() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "native()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        String soundName = getString("soundName");
        if (TextUtils.isEmpty(soundName)) {
            setResponse(BBRouteConstant.linkError());
        } else {
            // The duration is answered as a double, exactly as PlatformSystem.soundDuration
            // returns it.
            putDouble(PlatformSystem.soundDuration(soundName));
        }
    }

    /**
     * 暂停播放音频
     */
    private void pauseSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "const()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // -1 serves as the missing marker, so a caller who sends soundId -1 also gets linkError.
        // resumeSound and stopSound apply the same rule.
        int soundId = getIntOrDefault("soundId", -1);
        if (soundId == -1) {
            setResponse(BBRouteConstant.linkError());
        } else {
            PlatformSystem.pauseSound(soundId);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 恢复播放音频
     */
    private void resumeSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "import()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        int soundId = getIntOrDefault("soundId", -1);
        if (soundId == -1) {
            setResponse(BBRouteConstant.linkError());
        } else {
            PlatformSystem.resumeSound(soundId);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 停止播放音频
     */
    private void stopSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "extends()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Same check as pauseSound: a sound can only be stopped by an explicit id other than -1.
        int soundId = getIntOrDefault("soundId", -1);
        if (soundId == -1) {
            setResponse(BBRouteConstant.linkError());
        } else {
            PlatformSystem.stopSound(soundId);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 停止播放所有音频
     */
    private void stopAllSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "static()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Acts on every sound at once, so no id is read, and the answer is always success.
        PlatformSystem.stopAllSound();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 暂停播放所有音频
     */
    private void pauseAllSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "class()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        PlatformSystem.pauseAllSound();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 恢复所有音频
     */
    private void resumeAllSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "while()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        PlatformSystem.resumeAllSound();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 修改音量
     */
    private void changeAudioVolume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        int soundId = getIntOrDefault("soundId", -1);
        // Both values use -1 as the missing marker. For example, soundId 5 and volume 0.5 become
        // changeAudioVolume("5", 0.5f). Only a volume of exactly -1 is rejected; other values,
        // including other negatives, are passed on.
        double volume = getDoubleOrDefault("volume", -1);
        if (soundId == -1 || volume == -1) {
            setResponse(BBRouteConstant.linkError());
        } else {
            // The id is handed over as its decimal string, and the volume is narrowed from double
            // to float.
            PlatformSystem.changeAudioVolume(String.valueOf(soundId), (float) volume);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 判断是否有录音功能
     */
    private void canRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Reports whether recording is possible, as a boolean.
        putBoolean(PlatformSystem.canRecord());
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "return()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        String path = getString("path");
        // All three tempo values are read from the same "tempo" key, with -1 meaning missing.
        double tempo1 = getDoubleOrDefault("tempo", -1);
        double tempo2 = getDoubleOrDefault("tempo", -1);
        double tempo3 = getDoubleOrDefault("tempo", -1);
        // An empty path or a missing tempo gives linkError, and recording does not start.
        if (TextUtils.isEmpty(path) || tempo1 == -1 || tempo2 == -1 || tempo3 == -1) {
            setResponse(BBRouteConstant.linkError());
        } else {
            // The two zeros are fixed arguments, and the tempo values are narrowed to float.
            PlatformSystem.startRecord(path, 0, 0, (float) tempo1, (float) tempo2, (float) tempo3);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "default()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Answers success regardless of whether a recording was running.
        PlatformSystem.stopRecord();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 播放录音
     */
    private void playRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "final()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        String path = getString("path");
        // playRecord needs a non-empty path; null or "" gives linkError.
        if (TextUtils.isEmpty(path)) {
            setResponse(BBRouteConstant.linkError());
        } else {
            PlatformSystem.playRecord(path);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 停止播放录音
     */
    private void stopPlayRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "throws()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Stops record playback without checking whether any is running, and always answers
        // success.
        PlatformSystem.stopPlayRecord();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取录音声音平均电平值
     */
    private void getRecordAveragePower() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "throw()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The average level is answered as a double, taken straight from PlatformSystem.
        putDouble(PlatformSystem.recordAveragePower());

    }

    /**
     * 开始监听静音键
     */
    private void startMuteListen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "public()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // startMuteListen and stopMuteListen take no parameters and always answer success;
        // isMuteListen reports the current state.
        PlatformSystem.startMuteListen();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 停止监听静音键
     */
    private void stopMuteListen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "switch()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        PlatformSystem.stopMuteListen();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 查询是否已开启静音键监听
     */
    private void queryMuteListen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "break()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Answers true or false according to whether mute-key listening is active, as
        // PlatformSystem reports it.
        putBoolean(PlatformSystem.isMuteListen());
    }

}
