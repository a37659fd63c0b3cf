/*
 * Plays short sounds through one shared MediaPlayer held by a lazily created singleton. Each play
 * method calls stop first, which releases any current player and sends playInterrupt to the
 * previous listener, then creates and starts a new player. Only playRawWithListener records a
 * listener and the resource id, and it uses them to ignore a repeat request for the sound already
 * playing. The enabled flag, switched by enable and disable, gates playUrl and playRaw, and
 * disable also stops playback at once. Most methods first ask PatchProxy whether to return its
 * result instead of running their own body.
 */
package com.jalnoren.plugin.videool.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.jalnoren.interfaces.IPlaySoundStateChangeListener;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * 描述：播放铃声的工具类
 */
public class SoundUtil {

    /**
     * Read by PatchProxy.proxy in the static methods; when the returned result has isSupported
     * set, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 是否启用
    private boolean enabled = true;

    // 单例
    public static SoundUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[]{}, SoundUtil.class);
        if (proxyResult.isSupported) {
            return (SoundUtil) proxyResult.result;
        }
        return Holder.instance;
    }

    /**
     * Holder is only loaded on the first getInstance call, and JVM class initialization makes the
     * instance get created once, even across threads.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final SoundUtil instance = new SoundUtil();
    }

    /**
     * Private, so the Holder instance is the only one, and the player, listener and flags below
     * are shared by every caller of getInstance.
     */
    private SoundUtil() {
    }

    // 播放器
    private MediaPlayer mediaPlayer;
    // 当前播放资源 id
    private int resId;
    // 当前设置的监听器
    private IPlaySoundStateChangeListener stateListener;

    public void enable() {
        this.enabled = true;
    }

    public void disable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        this.enabled = false;
        // Unlike enable, disabling also affects the sound already playing, not only later
        // requests.
        this.stop();
    }

    // 停止播放
    public void stop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The reference is nulled after release, so isPlaying reports false instead of querying a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // playInterrupt reaches the listener only while it is still registered; onCompletion
        // unregisters it for a sound that ended normally, so that sound is not also reported as
        // interrupted.
        if (stateListener != null) {
            stateListener.playInterrupt();
            stateListener = null;
        }
    }

    public void playVideoError(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "if(Context)", new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Goes through playRaw, so nothing plays while disabled.
        playRaw(context, R.raw.video_error);
    }

    public void playNoWifi(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "do(Context)", new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The toast is shown even when sounds are disabled, because only playRaw checks enabled.
        ToastUtil.toastShort(context.getString(R.string.wifi_error));
        playRaw(context, R.raw.video_nowifi);
    }

    public boolean isPlaying() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False when no player exists, for example after stop or before any sound was played.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    // 播放资源
    public void playUrl(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Null or empty names return early without stopping the current sound.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Stops the previous sound first so only one player exists; its listener receives
        // playInterrupt.
        this.stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fileName);
            // prepare is synchronous, so the calling thread waits until the source is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 播放 raw 目录里的资源
    public void playRaw(Context context, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Integer.valueOf(resId)}, this, changeQuickRedirect, false, "do(Context,int)", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Passes no listener, so the end of the sound and any interruption go unreported.
        this.playRawWithListener(context, resId, null);
    }

    // 播放 raw 目录里的资源，并设置监听器
    public void playRawWithListener(Context context, int resId, IPlaySoundStateChangeListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Integer.valueOf(resId), listener}, this, changeQuickRedirect, false, "do(Context,int,IPlaySoundStateChangeListener)", new Class[]{Context.class, Integer.TYPE, IPlaySoundStateChangeListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            // A repeat request for the resource still playing is ignored and the new listener is
            // not stored; calling playRaw(ctx, R.raw.video_error) twice in a row leaves the first
            // playback running.
            if (this.resId == resId && isPlaying()) {
                return;
            }
            // stop runs before the new listener is stored, so playInterrupt goes to the previous
            // listener, not the new one.
            this.stop();
            this.stateListener = listener;
            this.resId = resId;
            // MediaPlayer.create returns null when the resource cannot be loaded; the start call
            // then throws, and the catch below reports playError.
            mediaPlayer = MediaPlayer.create(context, resId);
            mediaPlayer.start();
            // 设置播放完毕的监听器
            if (listener != null) {
                listener.playStart();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompletion(MediaPlayer player) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, "onCompletion(MediaPlayer)", new Class[]{MediaPlayer.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // Clears the field only if no newer play has replaced this listener, so a
                        // later sound's listener stays registered and can still be interrupted.
                        if (stateListener == listener) {
                            stateListener = null;
                        }
                        listener.playComplete();
                    }
                });
            }
        } catch (Exception e) {
            // A failure while stopping, creating or starting is logged and, when a listener was
            // given, reported to it as playError.
            BBLogUtil.e(e);
            if (listener != null) {
                listener.playError();
            }
        }
    }
}
